/*
 * Holds one broadcast speaker's terminal number and status as received, plus a selection flag.
 */
package com.example.Assistant.module.broadcast.entity;

/**
 * 广播设备（音柱）
 */
public class Broadcast {

    /** Fnote 终端编号（数字） */
    private String deviceId;
    /** 0、8 离线，其他在线 */
    private int status;
    /**
     * Not part of the device data; false until setCheck(true).
     */
    private boolean check;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
