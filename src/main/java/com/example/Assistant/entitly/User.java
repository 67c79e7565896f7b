/*
 * Mutable holder for the logged-in user: session id, account, password, office id and office name
 * as strings, all null until set. MineFragment reads the account through getAccout.
 */
package com.example.Assistant.entitly;

/**
 * 登录返回的用户
 */
public class User {

    /**
     * The field name is upper-case, so its accessors are getWEBSID and setWEBSID.
     */
    private String WEBSID;
    private String accout;
    private String password;
    private String officeId;
    private String officeName;

    public String getWEBSID() {
        return WEBSID;
    }

    public void setWEBSID(String WEBSID) {
        this.WEBSID = WEBSID;
    }

    public String getAccout() {
        return accout;
    }

    public void setAccout(String accout) {
        this.accout = accout;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
