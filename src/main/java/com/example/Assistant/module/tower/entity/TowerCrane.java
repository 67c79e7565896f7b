/*
 * Holds one crane record that mixes live sensor readings, alarm codes, rated limits, organisation
 * names and audit stamps in a single mutable bean. Values go in only through setters and come out
 * through getters, and nothing is validated, converted or derived in between. Numeric readings are
 * primitive ints that start at 0, while codes, names and times are Strings that start as null.
 */
package com.example.Assistant.module.tower.entity;

public class TowerCrane {

    /**
     * twreId and twreTweqId are two separate free-form identifiers, and no format or link between
     * them is checked.
     */
    private String twreId;
    private String twreTweqId;
    /**
     * Because this is an int, an unset radius reads as 0 and cannot be told apart from a measured
     * zero; the same holds for every int field below.
     */
    private int scope;//外半径


    /**
     * The collection time is stored as text, so ordering or comparing records by time needs
     * parsing by the caller, and no format is enforced here.
     */
    private String collectTime;
    private int batteryLevel;//电池电量
    /**
     * Each alarm kind keeps its own code String, set independently of the others, so one record
     * can carry several codes at once, and a null code means it was never set.
     */
    private String obstacleAlarmCode;//障碍
    private String otherAlarmCode;//其他
    private String electricRelayAlarmCode;//短路
    private String collideAlarmCode;//防碰撞
    private String spacingAlarmCode;//塔塔间距 tower间距
    private String noEntryAlarmCode;//禁行区
    /**
     * Force moment, bearing, height and wind speed can hold only whole numbers, so a fractional
     * value must be converted by the caller before it is set; the bean does no conversion.
     */
    private int momentOfForce;//力矩
    private int rotation;//方位
    private int height;//高度
    private String towerName;
    private int windSpeed;//风速
    private String sn;
    /**
     * Rated height and rated range sit beside the live height and scope, but no comparison is made
     * here, so a height of 45 with ratedHeight 50, or 60 with 50, is stored as is.
     */
    private int ratedHeight;//额定高度
    private int ratedScope;//额定幅度

    /**
     * Load weight is also an int defaulting to 0, so a record built without calling setWeigh
     * reports zero load.
     */
    private int weigh;
    /**
     * projectName and companyName are independent of orgProject and orgCompany, and nothing here
     * keeps the names and the org fields consistent.
     */
    private String projectName;
    private String companyName;
    private String orgCompany;
    private String orgProject;

    /**
     * The audit creator, updater, times and remark are all Strings supplied by the caller; the
     * bean stamps no user or time itself, so they stay null unless assigned.
     */
    private String auditCreator;
    private String auditCreateTime;
    private String auditUpdator;
    private String auditUpdateTime;
    private String auditRemark;

    public int getRatedHeight() {
        return ratedHeight;
    }

    public void setRatedHeight(int ratedHeight) {
        this.ratedHeight = ratedHeight;
    }

    public int getRatedScope() {
        return ratedScope;
    }

    public void setRatedScope(int ratedScope) {
        this.ratedScope = ratedScope;
    }

    public int getWeigh() {
        return weigh;
    }

    public void setWeigh(int weigh) {
        this.weigh = weigh;
    }

    public String getTwreId() {
        return twreId;
    }

    public void setTwreId(String twreId) {
        this.twreId = twreId;
    }

    public String getTwreTweqId() {
        return twreTweqId;
    }

    public void setTwreTweqId(String twreTweqId) {
        this.twreTweqId = twreTweqId;
    }


    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }


    public String getOtherAlarmCode() {
        return otherAlarmCode;
    }

    public void setOtherAlarmCode(String otherAlarmCode) {
        this.otherAlarmCode = otherAlarmCode;
    }

    public String getElectricRelayAlarmCode() {
        return electricRelayAlarmCode;
    }

    public void setElectricRelayAlarmCode(String electricRelayAlarmCode) {
        this.electricRelayAlarmCode = electricRelayAlarmCode;
    }

    public String getObstacleAlarmCode() {
        return obstacleAlarmCode;
    }

    public void setObstacleAlarmCode(String obstacleAlarmCode) {
        this.obstacleAlarmCode = obstacleAlarmCode;
    }

    public String getCollideAlarmCode() {
        return collideAlarmCode;
    }

    public void setCollideAlarmCode(String collideAlarmCode) {
        this.collideAlarmCode = collideAlarmCode;
    }

    public int getScope() {
        return scope;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public String getNoEntryAlarmCode() {
        return noEntryAlarmCode;
    }

    public void setNoEntryAlarmCode(String noEntryAlarmCode) {
        this.noEntryAlarmCode = noEntryAlarmCode;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getTowerName() {
        return towerName;
    }

    public void setTowerName(String towerName) {
        this.towerName = towerName;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(int windSpeed) {
        this.windSpeed = windSpeed;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(int batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(String collectTime) {
        this.collectTime = collectTime;
    }

    public String getOrgProject() {
        return orgProject;
    }

    public void setOrgProject(String orgProject) {
        this.orgProject = orgProject;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public String getAuditUpdateTime() {
        return auditUpdateTime;
    }

    public void setAuditUpdateTime(String auditUpdateTime) {
        this.auditUpdateTime = auditUpdateTime;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getOrgCompany() {
        return orgCompany;
    }

    public void setOrgCompany(String orgCompany) {
        this.orgCompany = orgCompany;
    }

    public int getMomentOfForce() {
        return momentOfForce;
    }

    public void setMomentOfForce(int momentOfForce) {
        this.momentOfForce = momentOfForce;
    }

    public String getSpacingAlarmCode() {
        return spacingAlarmCode;
    }

    public void setSpacingAlarmCode(String spacingAlarmCode) {
        this.spacingAlarmCode = spacingAlarmCode;
    }
    public String getAuditCreator() {
        return auditCreator;
    }

    public void setAuditCreator(String auditCreator) {
        this.auditCreator = auditCreator;
    }

    public String getAuditUpdator() {
        return auditUpdator;
    }

    public void setAuditUpdator(String auditUpdator) {
        this.auditUpdator = auditUpdator;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAuditCreateTime() {
        return auditCreateTime;
    }

    public void setAuditCreateTime(String auditCreateTime) {
        this.auditCreateTime = auditCreateTime;
    }
}
