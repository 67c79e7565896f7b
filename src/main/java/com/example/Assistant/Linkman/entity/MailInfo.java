/*
 * Plain holder for one address-book entry with id, name and phone number as strings; each field
 * starts null and changes only through its setter.
 */
package com.example.Assistant.Linkman.entity;

/**
 * 通讯录条目：用户 id、姓名、电话
 */
public class MailInfo {

    private String id;
    private String name;
    private String phoneNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
