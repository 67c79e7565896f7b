/*
 * Mutable holder for one channel's cached last frame: the device and channel it belongs to, their
 * display names and the image file path; every field starts null and is set through its setter.
 */
package com.example.Assistant.module.video.lc.common.openapi.entity;

/**
 * 通道最后一帧的本地缓存
 */
public class DeviceLocalCacheData {

    private String deviceId;
    private String channelId;
    private String picPath;
    private String deviceName;
    private String channelName;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Path of the cached image; MediaPlayHelper.picDrawable turns it into a drawable and gives
     * null when the path is null or the file is missing.
     */
    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
