/*
 * Holds the settings of one office or project record as plain string fields with matching getters
 * and setters. No method checks or changes a value. Each field stays null until its setter is
 * called, and each getter returns exactly what was stored.
 */
package com.example.Assistant.Messages.entity;

/**
 * No field depends on another: entid, projectcode, bankcode and the rest can be set in any order,
 * and a partly filled instance is allowed.
 */
public class OfficeSetting {

    private String bankcode;
    private String builderlicencenum;
    private String businessname;
    private String creditcode;
    private String entid;
    private String id;
    private String openbank;
    private String projectcode;
    private String projectname;
    private String wagesaccount;
    /**
     * projectcategory, like the other fields, is free text; this class checks it against no fixed
     * set of values.
     */
    private String projectcategory;

    public String getWagesaccount() {
        return wagesaccount;
    }

    public void setWagesaccount(String wagesaccount) {
        this.wagesaccount = wagesaccount;
    }

    public String getCreditcode() {
        return creditcode;
    }

    public void setCreditcode(String creditcode) {
        this.creditcode = creditcode;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getEntid() {
        return entid;
    }

    public void setEntid(String entid) {
        this.entid = entid;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    public String getOpenbank() {
        return openbank;
    }

    public void setOpenbank(String openbank) {
        this.openbank = openbank;
    }

    public String getBusinessname() {
        return businessname;
    }

    public void setBusinessname(String businessname) {
        this.businessname = businessname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBuilderlicencenum() {
        return builderlicencenum;
    }

    public void setBuilderlicencenum(String builderlicencenum) {
        this.builderlicencenum = builderlicencenum;
    }

    public String getProjectcategory() {
        return projectcategory;
    }

    public void setProjectcategory(String projectcategory) {
        this.projectcategory = projectcategory;
    }
}
