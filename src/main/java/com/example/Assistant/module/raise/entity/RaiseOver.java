/*
 * Describes one over-limit record: the office, the device IMEI, when it happened, the real-time
 * and expected PM values, and whether it has been handled. Besides timeDate it holds separate
 * second, hour and day strings. The class does not link them to timeDate, so each must be set on
 * its own. The PM values are primitive ints and default to 0 when absent.
 */
package com.example.Assistant.module.raise.entity;

public class RaiseOver {
    private String officeName;//单位
    private String imei;//设备号
    private String timeDate;//时间
    private int pmbig;//实时PM
    private int controlledValue;//预期pm
    private String dealFlag;//处理与否

    /**
     * These three are independent strings. Nothing here derives them from timeDate or keeps them
     * in step with it.
     */
    private String timeSecond;
    private String timeHour;
    private String timeDay;

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    public String getTimeDay() {
        return timeDay;
    }

    public void setTimeDay(String timeDay) {
        this.timeDay = timeDay;
    }

    public int getControlledValue() {
        return controlledValue;
    }

    public void setControlledValue(int controlledValue) {
        this.controlledValue = controlledValue;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getTimeHour() {
        return timeHour;
    }

    public void setTimeHour(String timeHour) {
        this.timeHour = timeHour;
    }

    public int getPmbig() {
        return pmbig;
    }

    public void setPmbig(int pmbig) {
        this.pmbig = pmbig;
    }

    public String getTimeSecond() {
        return timeSecond;
    }

    public void setTimeSecond(String timeSecond) {
        this.timeSecond = timeSecond;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public String getDealFlag() {
        return dealFlag;
    }

    public void setDealFlag(String dealFlag) {
        this.dealFlag = dealFlag;
    }
}
