/*
 * Counts of normal and abnormal checks for a single day, with the day kept in one of two long
 * fields depending on the view.
 */
package com.example.Assistant.module.danger.entity;

/**
 * 一天的检查记录数：正常、异常；日期为当天零点的毫秒（一周用 click_date，一月用 date）
 */
public class DangerousRecord {
    private int normal;
    private int abnormal;
    /**
     * Named to match the key as received; whichever date field is absent stays 0.
     */
    private long click_date;
    private long date;

    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(int abnormal) {
        this.abnormal = abnormal;
    }

    public long getClick_date() {
        return click_date;
    }

    public void setClick_date(long click_date) {
        this.click_date = click_date;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
