/*
 * Groups one detailed tower reading with a list of towers, each given as id, name and sim, in a
 * single response object. The outer class only holds the two references, while the nested static
 * classes hold the data and can be created without an outer instance. Every reading inside is a
 * String passed through unchanged, so parsing and units are left to callers.
 */
package com.example.Assistant.module.tower.entity;

import java.util.List;

public class TowerMomentInfo {
    /**
     * Null until setTower is called, because nothing creates a default TowerMoment.
     */
    private TowerMoment tower;
    /**
     * The setter keeps the list reference it is given, so later changes the caller makes to that
     * list show through getList; the field is null, not empty, if never set.
     */
    private List<Tower> list;

    public TowerMoment getTower() {
        return tower;
    }

    public void setTower(TowerMoment tower) {
        this.tower = tower;
    }

    public List<Tower> getList() {
        return list;
    }

    public void setList(List<Tower> list) {
        this.list = list;
    }

    /**
     * Being static, it holds no reference to a TowerMomentInfo and can be built and filled on its
     * own, then attached with setTower.
     */
    public static class TowerMoment{
        /**
         *
         contact	联系方式/联系人	字符串(String）	是
         contact_phone	联系号码	字符串(String）	是
         hindarm_length	后臂长度	字符串(String）	是
         forearm_length	前臂长度	字符串(String）	是
         dip	倾斜角度	字符串(String）	是
         sim	设备SIM卡号	字符串(String）	是
         name	项目名称	字符串(String）	是
         torque	力矩	字符串(String）	是
         weight	主钩重量	字符串(String）	是
         rotation	旋转	字符串(String）	是
         amplitude	幅度	字符串(String）	是
         height	高度	字符串(String）	是
         realtimeHeight	实时高度	字符串(String）	是
         max_height	最大高度	字符串(String）	是
         max_lifting	最大升降	字符串(String）	是
         torquePercent	力矩百分比	字符串(String）	是
         specified_weight	额定载重量	字符串(String）	是
         wind_speed	风速	字符串(String）	是
         knock	碰撞报警	字符串(String）	是
         */


        private String contact;
        /**
         * Field names keep snake_case spelling and their accessors follow it, for example
         * getContact_phone and getMax_height rather than camelCase names.
         */
        private String contact_phone;
        private String hindarm_length;
        private String forearm_length;
        private String dip;
        private String sim;
        private String name;
        /**
         * torque and torquePercent are separate Strings, and the percentage is not computed from
         * torque here, so the caller must set both.
         */
        private String torque;
        private String weight;
        private String rotation;
        private String amplitude;
        private String height;
        /**
         * realtimeHeight and height are distinct fields with no link, so one may be filled while
         * the other stays null.
         */
        private String realtimeHeight;
        private String max_height;
        private String max_lifting;
        private String torquePercent;
        private String specified_weight;
        private String wind_speed;
        /**
         * Like every field here, knock has no default and stays null until setKnock is called.
         */
        private String knock;

        public String getKnock() {
            return knock;
        }

        public void setKnock(String knock) {
            this.knock = knock;
        }

        public String getSpecified_weight() {
            return specified_weight;
        }

        public void setSpecified_weight(String specified_weight) {
            this.specified_weight = specified_weight;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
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

        public String getTorque() {
            return torque;
        }

        public void setTorque(String torque) {
            this.torque = torque;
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

        public String getAmplitude() {
            return amplitude;
        }

        public void setAmplitude(String amplitude) {
            this.amplitude = amplitude;
        }

        public String getSim() {
            return sim;
        }

        public void setSim(String sim) {
            this.sim = sim;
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


        public String getWind_speed() {
            return wind_speed;
        }

        public void setWind_speed(String wind_speed) {
            this.wind_speed = wind_speed;
        }

        public String getTorquePercent() {
            return torquePercent;
        }

        public void setTorquePercent(String torquePercent) {
            this.torquePercent = torquePercent;
        }

        public String getRealtimeHeight() {
            return realtimeHeight;
        }

        public void setRealtimeHeight(String realtimeHeight) {
            this.realtimeHeight = realtimeHeight;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    /**
     * Static nested summary entry holding only id, name and sim. It shares no fields with
     * TowerMoment, so matching an entry to the detail reading, for instance by sim, is left to the
     * caller.
     */
    public static class Tower {
        /**
         * All three fields are Strings with no validation, so duplicate or null ids are accepted
         * as given.
         */
        private String id;
        private String name;
        private String sim;

        public String getSim() {
            return sim;
        }

        public void setSim(String sim) {
            this.sim = sim;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
