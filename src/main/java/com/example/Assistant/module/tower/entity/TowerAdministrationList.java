/*
 * Carries one row of a tower device listing, linking the device and its project to the owning
 * company and contact person. Values are only stored and returned, with no checks or defaults, so
 * every field stays null until its setter is called.
 */
package com.example.Assistant.module.tower.entity;

public class TowerAdministrationList {
    /**
     * These fields have no access modifier, so other classes in the same package can read and
     * write them directly without going through the setters.
     */
    String sim;//设备编号
    String towerName;//项目名称
    /**
     * Online status is kept as text rather than a boolean, so callers compare strings and must
     * handle null when it was never set.
     */
    String online;//是否在线

    String officeId;//项目id
    String towerId;//设备id

    String phone;//联系方式
    String officeName;//公司名
    String leadings;//联系人

    public String getTowerName() {
        return towerName;
    }

    public void setTowerName(String towerName) {
        this.towerName = towerName;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getLeadings() {
        return leadings;
    }

    public void setLeadings(String leadings) {
        this.leadings = leadings;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getTowerId() {
        return towerId;
    }

    public void setTowerId(String towerId) {
        this.towerId = towerId;
    }

}
