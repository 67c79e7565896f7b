/*
 * Groups contacts under one letter key: a mutable pair of a letter string and its contact list,
 * both null until their setters are called.
 */
package com.example.Assistant.Linkman.entity;

import java.util.List;

/**
 * 同一首字母下的联系人
 */
public class ContactClassify {

    private String firstLetter;
    private List<Contact> list;

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public List<Contact> getList() {
        return list;
    }

    public void setList(List<Contact> list) {
        this.list = list;
    }
}
