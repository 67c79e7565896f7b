/*
 * A bean with one string field, the device number, read and written through its getter and setter
 * without any checks.
 */
package com.example.Assistant.module.labour.entity;

/**
 * 项目的考勤设备。
 */
public class LwDevice {

    /** 设备编号 */
    private String dev_mac;

    public String getDev_mac() {
        return dev_mac;
    }

    public void setDev_mac(String dev_mac) {
        this.dev_mac = dev_mac;
    }
}
