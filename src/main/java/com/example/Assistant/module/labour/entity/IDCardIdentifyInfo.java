/*
 * Carries the fields read from an ID card, plus the face crop and the two photo paths, from one
 * entry step to the next. It is Serializable so it can travel in an Intent or Bundle; every field
 * is a String, so it serializes with no extra work. Dates stay in the card's text formats and are
 * not parsed here.
 */
package com.example.Assistant.module.labour.entity;

import java.io.Serializable;

/**
 * 身份证识别结果（姓名、性别、民族、出生、号码、住址、签发机关、有效期、头像），在录入各步之间传递。
 */
public class IDCardIdentifyInfo implements Serializable {

    private String name;
    /** "男" 或 "女" */
    private String sex;
    /** 民族 */
    private String people;
    /** yyyy年MM月dd日 */
    private String birthday;
    /**
     * The underscored names match the keys as received; renaming them changes which keys fill
     * these fields.
     */
    private String id_number;
    private String address;
    private String issue_authority;
    /** yyyy.MM.dd-yyyy.MM.dd */
    private String validity;
    /** 身份证头像，base64 */
    private String image;
    /** 头像面照片路径 */
    private String frontUrl;
    /** 国徽面照片路径 */
    private String backUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Holds the characters themselves, so compare with "男" and "女" rather than a numeric code.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPeople() {
        return people;
    }

    public void setPeople(String people) {
        this.people = people;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIssue_authority() {
        return issue_authority;
    }

    public void setIssue_authority(String issue_authority) {
        this.issue_authority = issue_authority;
    }

    /**
     * A single '-' separates start and end; each side then parses with the pattern yyyy.MM.dd.
     */
    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * The base64 text can be large, and it travels with the object, adding to any Bundle it is put
     * in.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFrontUrl() {
        return frontUrl;
    }

    public void setFrontUrl(String frontUrl) {
        this.frontUrl = frontUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
