/*
 * Adds status, kind name, principal and checker with their phones, and the planned check time to
 * the id and name inherited from DangerousType.DataBean. Every field is a string stored and
 * returned without parsing. principal and checker pack id and name in one string, so callers split
 * on the comma to get either part.
 */
package com.example.Assistant.module.danger.entity;

/**
 * 危险源（列表项）：status "0" 正常、"1" 异常、"3" 未检查、"4" 已拆除；
 * principal、checker 为 "id,姓名"
 */
public class Dangerous extends DangerousType.DataBean {
    private String status;
    private String kindName;
    private String principal;
    private String principalPhone;
    private String checker;
    private String checkPhone;
    /**
     * Kept as text, unlike the long millisecond times in DangerousCheckLog.
     */
    private String timingCheck;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getPrincipal() {
        return principal;
    }

    public void setPrincipal(String principal) {
        this.principal = principal;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getCheckPhone() {
        return checkPhone;
    }

    public void setCheckPhone(String checkPhone) {
        this.checkPhone = checkPhone;
    }

    public String getTimingCheck() {
        return timingCheck;
    }

    public void setTimingCheck(String timingCheck) {
        this.timingCheck = timingCheck;
    }
}
