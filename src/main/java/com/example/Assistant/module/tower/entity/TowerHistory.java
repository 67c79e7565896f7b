/*
 * Stores one historical crane sample as text: range, rated load, rotation, load, tilt, wind speed,
 * height, two time fields and per-quantity warning values. Every value is a String kept exactly as
 * set, so units and number formats are left to the caller.
 */
package com.example.Assistant.module.tower.entity;

public class TowerHistory {




    /**
     * date and time are independent fields, and setting one never fills in the other, so a record
     * can carry either, both or neither.
     */
    String date; //时间

    String amplitude;//幅度

    String specified_weight;//额定荷载

    String rotation;//塔机旋转角度

    String weight;//起重机重量  --吨


    String dip;//倾斜角度


    String wind_speed;//风速 -米/秒



    String height;//起重机高度


    String time;//时间戳





    /**
     * The capitalised fields are assigned in their setters without this, which works because Java
     * names are case-sensitive and the parameter amplitudeWarn differs from the field
     * AmplitudeWarn.
     */
    String AmplitudeWarn;

    String heightWarn;

    String WeightWarn;

    /**
     * The Wran fields are separate storage from the Warn fields above, each with its own getter
     * and setter, so a value set through setWeightWarn is not seen by getWeightWran.
     */
    String WeightWran;
    String heightWran;
    String AmplitudeWran;

    public String getAmplitudeWarn() {
        return AmplitudeWarn;
    }

    public void setAmplitudeWarn(String amplitudeWarn) {
        AmplitudeWarn = amplitudeWarn;
    }

    public String getHeightWarn() {
        return heightWarn;
    }

    public void setHeightWarn(String heightWarn) {
        this.heightWarn = heightWarn;
    }

    public String getWeightWarn() {
        return WeightWarn;
    }

    public void setWeightWarn(String weightWarn) {
        WeightWarn = weightWarn;
    }

    public String getWeightWran() {
        return WeightWran;
    }

    public void setWeightWran(String weightWran) {
        WeightWran = weightWran;
    }

    public String getHeightWran() {
        return heightWran;
    }

    public void setHeightWran(String heightWran) {
        this.heightWran = heightWran;
    }

    public String getAmplitudeWran() {
        return AmplitudeWran;
    }

    public void setAmplitudeWran(String amplitudeWran) {
        AmplitudeWran = amplitudeWran;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String getSpecified_weight() {
        return specified_weight;
    }

    public void setSpecified_weight(String specified_weight) {
        this.specified_weight = specified_weight;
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
    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
