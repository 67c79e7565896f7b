/*
 * One attendance row: person name, time, direction and snapshot URL, stored without conversion.
 */
package com.example.Assistant.module.labour.entity;

/**
 * 一条考勤记录（人员考勤、全部考勤列表的行）。
 */
public class AttendRecord {

    private String name;
    /** 考勤时间（毫秒） */
    private long attendanceTime;
    /** "1" 为进，其他为出 */
    private String inout;
    /** 考勤抓拍照片地址 */
    private String wtPhotoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Milliseconds since the epoch, suitable for new Date(long).
     */
    public long getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(long attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    /**
     * Returns the raw string; under the rule above any value but "1", null included, means out.
     */
    public String getInout() {
        return inout;
    }

    public void setInout(String inout) {
        this.inout = inout;
    }

    public String getWtPhotoUrl() {
        return wtPhotoUrl;
    }

    public void setWtPhotoUrl(String wtPhotoUrl) {
        this.wtPhotoUrl = wtPhotoUrl;
    }
}
