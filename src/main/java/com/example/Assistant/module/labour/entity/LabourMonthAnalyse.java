/*
 * One month label with its attendance count, as plain fields.
 */
package com.example.Assistant.module.labour.entity;

/**
 * 劳务用工月数据：一个月份的出勤人数。
 */
public class LabourMonthAnalyse {

    /** 月份，如 "2024-05" */
    private String months;
    /** 当月出勤人数 */
    private int count;

    public String getMonths() {
        return months;
    }

    public void setMonths(String months) {
        this.months = months;
    }

    /**
     * 0 when the count is missing from the reply.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
