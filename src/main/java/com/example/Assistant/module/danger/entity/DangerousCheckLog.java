/*
 * One check log entry: id, hazard name, status text, creation time and planned check time. It is
 * the base of CheckLogsDetails and DangerousCheckRecord.CheckListBean, so a field added here
 * appears in both.
 */
package com.example.Assistant.module.danger.entity;

/**
 * 危险源检查日志（列表项）：status "0" 正常，其他为异常；createTime 为毫秒
 */
public class DangerousCheckLog {
    private String id;
    private String dangerName;
    private String status;
    /**
     * A long; stays 0 when never set.
     */
    private long createTime;
    /**
     * Stored as text without parsing.
     */
    private String timingCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDangerName() {
        return dangerName;
    }

    public void setDangerName(String dangerName) {
        this.dangerName = dangerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getTimingCheck() {
        return timingCheck;
    }

    public void setTimingCheck(String timingCheck) {
        this.timingCheck = timingCheck;
    }
}
