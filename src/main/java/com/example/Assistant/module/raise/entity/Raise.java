/*
 * Holds one device record from the server's device list: location, owning office and area,
 * contacts and phones for several roles, sensor readings and control settings. The analyse
 * fragment receives a list of these parsed from JSON with fastjson. It uses the IMEI as the label
 * in its device picker and as a request parameter, and the state to colour its status badge. Some
 * setters trim surrounding whitespace and let null through unchanged. The others store the value
 * exactly as given, so those fields may keep leading or trailing spaces.
 */
package com.example.Assistant.module.raise.entity;

import java.io.Serializable;

public class Raise implements Serializable {
    /**
     * Java serialization compares this value when reading an instance back. Changing it makes
     * instances serialized under the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3240517804807176155L;
    /**
     * Its setter trims, so an input of " 12 " is stored as "12".
     */
    private String id;

    private String userId;

    private String longitude;

    private String latitude;

    private String address;

    private String officeName;

    private String officeId;

    private String areaName;

    private String areaId;

    private String controlledId;

    /**
     * Its setter trims the value, like the other identifier fields.
     */
    private String bind;

    /**
     * The analyse fragment compares this with "1", "2" and "3" to show offline, online or
     * exceeded. Any other value, including null, leaves the badge as it was.
     */
    private String state;

    private String name;

    private String createBy;

    /**
     * A primitive long, so a record that never had this set reads as 0 rather than null.
     */
    private long createDate;

    private String updateBy;

    private long updateDate;

    private String delFlag;

    /**
     * Shown as the picker label and sent as the "imei" parameter when a device's real-time data is
     * requested. Its setter trims, so stray spaces from the server do not reach the request.
     */
    private String imei;

    private String online;

    /**
     * The readings from here down are boxed Integers, so a missing value stays null. Code that
     * unboxes them into an int must check for null first or it throws NullPointerException.
     */
    private Integer daqiya;

    /**
     * Unlike the neighbouring readings, this one is a String and is stored untrimmed.
     */
    private String fengsu;

    private Integer fengxiang;

    private Integer noise;

    private Integer pmbig;

    private Integer pmsmall;

    private Integer sidu;

    private Integer wendu;

    /**
     * Its setter trims, as modify's does.
     */
    private String updates;

    private String modify;

    private String buildName;

    private String constructName;

    private String supervisorName;

    private String superviseName;

    private String produceName;

    private String buildPhone;

    private String constructPhone;

    private String supervisorPhone;

    private String supervisePhone;

    private String producePhone;

    private String auto;//当前行为

    private String autoValue;//是否切换行为

    private String autoValue2;//是否切换声音

    private Integer realtimeValue;//当前pm2.5值

    private Integer controlledValue;//pm2.5 控制范围

    public String getAutoValue2() {
        return autoValue2;
    }

    public void setAutoValue2(String autoValue2) {
        this.autoValue2 = autoValue2;
    }

    public String getAutoValue() {
        return autoValue;
    }

    public void setAutoValue(String autoValue) {
        this.autoValue = autoValue;
    }

    public String getAuto() {
        return auto;
    }

    public void setAuto(String auto) {
        this.auto = auto;
    }

    public String getProduceName() {
        return produceName;
    }

    public void setProduceName(String produceName) {
        this.produceName = produceName;
    }

    public String getSuperviseName() {
        return superviseName;
    }

    public void setSuperviseName(String superviseName) {
        this.superviseName = superviseName;
    }

    public String getBuildName() {
        return buildName;
    }

    public void setBuildName(String buildName) {
        this.buildName = buildName;
    }

    public String getConstructName() {
        return constructName;
    }

    public void setConstructName(String constructName) {
        this.constructName = constructName;
    }

    public String getSupervisorName() {
        return supervisorName;
    }

    public void setSupervisorName(String supervisorName) {
        this.supervisorName = supervisorName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getId() {
        return id;
    }

    /**
     * Trims surrounding whitespace. A null argument is stored as null instead of throwing.
     */
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Stored as received with no trimming, unlike the identifier setters. Any parsing into numbers
     * is left to the caller.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBuildPhone() {
        return buildPhone;
    }

    public void setBuildPhone(String buildPhone) {
        this.buildPhone = buildPhone;
    }

    public String getConstructPhone() {
        return constructPhone;
    }

    public void setConstructPhone(String constructPhone) {
        this.constructPhone = constructPhone;
    }

    public String getSupervisorPhone() {
        return supervisorPhone;
    }

    public void setSupervisorPhone(String supervisorPhone) {
        this.supervisorPhone = supervisorPhone;
    }

    public String getSupervisePhone() {
        return supervisePhone;
    }

    public void setSupervisePhone(String supervisePhone) {
        this.supervisePhone = supervisePhone;
    }

    public String getProducePhone() {
        return producePhone;
    }

    public void setProducePhone(String producePhone) {
        this.producePhone = producePhone;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId == null ? null : officeId.trim();
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId == null ? null : areaId.trim();
    }

    public String getControlledId() {
        return controlledId;
    }

    public void setControlledId(String controlledId) {
        this.controlledId = controlledId == null ? null : controlledId.trim();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy == null ? null : createBy.trim();
    }

    public long getCreateDate() {
        return createDate;
    }

    /**
     * No conversion is applied, so the unit is whatever the server sends.
     */
    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy == null ? null : updateBy.trim();
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }

    public String getBind() {
        return bind;
    }

    public void setBind(String bind) {
        this.bind = bind == null ? null : bind.trim();
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei == null ? null : imei.trim();
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online == null ? null : online.trim();
    }

    public Integer getDaqiya() {
        return daqiya;
    }

    public void setDaqiya(Integer daqiya) {
        this.daqiya = daqiya;
    }

    public String getFengsu() {
        return fengsu;
    }

    public void setFengsu(String fengsu) {
        this.fengsu = fengsu;
    }

    public Integer getFengxiang() {
        return fengxiang;
    }

    public void setFengxiang(Integer fengxiang) {
        this.fengxiang = fengxiang;
    }

    public Integer getNoise() {
        return noise;
    }

    public void setNoise(Integer noise) {
        this.noise = noise;
    }

    public Integer getPmbig() {
        return pmbig;
    }

    public void setPmbig(Integer pmbig) {
        this.pmbig = pmbig;
    }

    public Integer getPmsmall() {
        return pmsmall;
    }

    public void setPmsmall(Integer pmsmall) {
        this.pmsmall = pmsmall;
    }

    public Integer getSidu() {
        return sidu;
    }

    public void setSidu(Integer sidu) {
        this.sidu = sidu;
    }

    public Integer getWendu() {
        return wendu;
    }

    public void setWendu(Integer wendu) {
        this.wendu = wendu;
    }

    public String getModify() {
        return modify;
    }

    public void setModify(String modify) {
        this.modify = modify == null ? null : modify.trim();
    }

    public String getUpdates() {
        return updates;
    }

    public void setUpdates(String updates) {
        this.updates = updates == null ? null : updates.trim();
    }

    public Integer getRealtimeValue() {
        return realtimeValue;
    }

    public void setRealtimeValue(Integer realtimeValue) {
        this.realtimeValue = realtimeValue;
    }

    public Integer getControlledValue() {
        return controlledValue;
    }

    public void setControlledValue(Integer controlledValue) {
        this.controlledValue = controlledValue;
    }

    /**
     * A static accessor for the serialization constant; it plays no part in serialization itself.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
