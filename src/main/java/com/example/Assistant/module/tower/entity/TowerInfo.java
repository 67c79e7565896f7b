/*
 * Acts as both a query object and a detail record for a tower device, carrying paging inputs and
 * contact data next to the crane's readings and limits. Every value is a String stored without
 * checks. Several quantities exist twice, once in snake_case and once in camelCase, as independent
 * fields, so the spelling a caller writes decides which getter returns the value.
 */
package com.example.Assistant.module.tower.entity;

public class TowerInfo {

    /**
     * These fields have no access modifier, so code in the same package can read or write them
     * directly, unlike the private fields further down.
     */
    String contact;
    String online;
    String sim;
    String name;

    /**
     * Page number and size are kept as text, so a caller needing numbers must parse them and
     * handle null or non-numeric values itself.
     */
    String pageNum;
    String pageSize;
    /**
     * contactPhone and contact_phone below are two separate fields, so setting one leaves the
     * other null.
     */
    String contactPhone;

    //详细信息
    String amplitude;
    /**
     * The snake_case limit fields such as max_height and forearm_length each have a camelCase twin
     * further down, and the twins never copy into each other.
     */
    String max_amplitude;
    String specified_weight;
    String rotation;
    String weight;//起重机重量  --吨
    String dip;//倾斜角度
    String forearm_length;
    String hindarm_length;
    String max_height;
    String wind_speed;//风速  米/秒
    String height;
    String contact_phone;
    String collision;//防碰撞
    String max_lifting;
    /**
     * knock is a separate String from collision, and the class does not relate the two.
     */
    String knock;

    /**
     * Kept apart from height, so the two can hold different values for the same device; nothing
     * here links them.
     */
    String realtimeHeight;

    /**
     * officeName is private and can be reached only through its accessors.
     */
    private String officeName;


    /**
     * Camel-case twins of max_height, max_lifting, hindarm_length and forearm_length; for example,
     * setMax_height("40") leaves getMaxHeight() returning null until setMaxHeight is also called.
     */
    private String maxHeight;
    private String maxLifting;
    private String hindarmLength;
    private String forearmLength;

    public String getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public String getMaxLifting() {
        return maxLifting;
    }

    public void setMaxLifting(String maxLifting) {
        this.maxLifting = maxLifting;
    }

    public String getHindarmLength() {
        return hindarmLength;
    }

    public void setHindarmLength(String hindarmLength) {
        this.hindarmLength = hindarmLength;
    }

    public String getForearmLength() {
        return forearmLength;
    }

    public void setForearmLength(String forearmLength) {
        this.forearmLength = forearmLength;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getRealtimeHeight() {
        return realtimeHeight;
    }

    public void setRealtimeHeight(String realtimeHeight) {
        this.realtimeHeight = realtimeHeight;
    }

    public String getKnock() {
        return knock;
    }

    public void setKnock(String knock) {
        this.knock = knock;
    }


    public String getMax_amplitude() {
        return max_amplitude;
    }

    public void setMax_amplitude(String max_amplitude) {
        this.max_amplitude = max_amplitude;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getSpecified_weight() {
        return specified_weight;
    }

    public void setSpecified_weight(String specified_weight) {
        this.specified_weight = specified_weight;
    }

    public String getMax_lifting() {
        return max_lifting;
    }

    public void setMax_lifting(String max_lifting) {
        this.max_lifting = max_lifting;
    }

    public String getRotation() {
        return rotation;
    }

    public void setRotation(String rotation) {
        this.rotation = rotation;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDip() {
        return dip;
    }

    public void setDip(String dip) {
        this.dip = dip;
    }

    public String getForearm_length() {
        return forearm_length;
    }

    public void setForearm_length(String forearm_length) {
        this.forearm_length = forearm_length;
    }

    public String getMax_height() {
        return max_height;
    }

    public void setMax_height(String max_height) {
        this.max_height = max_height;
    }

    public String getHindarm_length() {
        return hindarm_length;
    }

    public void setHindarm_length(String hindarm_length) {
        this.hindarm_length = hindarm_length;
    }

    public String getCollision() {
        return collision;
    }

    public void setCollision(String collision) {
        this.collision = collision;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getPageNum() {
        return pageNum;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }
}
