/*
 * Holds one video device or channel as String fields with getters and setters. Because the class
 * implements Serializable, whole instances can be put into an Intent or Bundle.
 */
package com.example.Assistant.module.video.entity;

import java.io.Serializable;

/**
 * 视频设备（通道）
 */
public class VedioDevice implements Serializable {

    /**
     * Serialization covers every field. All are Strings now; a field of a non-serializable type
     * would make serializing an instance fail.
     */
    private String id;
    private String officeId;
    /**
     * Online state is kept as text, not a boolean, so callers must compare string values.
     */
    private String online;
    private String locationName;
    private String screenshotUrl;
    private String category;
    private String cameraIndexCode;
    /**
     * deviceid and channelid are stored separately, with no combined key built here.
     */
    private String deviceid;
    private String channelid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public void setScreenshotUrl(String screenshotUrl) {
        this.screenshotUrl = screenshotUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCameraIndexCode() {
        return cameraIndexCode;
    }

    public void setCameraIndexCode(String cameraIndexCode) {
        this.cameraIndexCode = cameraIndexCode;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }
}
