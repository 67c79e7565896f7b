package com.example.Assistant.module.quality.entity;

import com.example.Assistant.Linkman.entity.MailInfo;

import java.util.List;

/**
 * The people an inspection can be sent to.
 */
public class ContactData {
    private List<MailInfo> data;

    public List<MailInfo> getData() {
        return data;
    }

    public void setData(List<MailInfo> data) {
        this.data = data;
    }
}
