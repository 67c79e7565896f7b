/*
 * Holds one history entry for a device: its status text, a creation time kept as a string, and the
 * target and real-time PM values. The two values are primitive ints, so any that are absent read
 * as 0.
 */
package com.example.Assistant.module.raise.entity;

public class RaiseHistory {
    private String overs;//设备状态 超标、在线、离线
    private String timeDate;//创建时间
    private int controlledValue;//目标pm
    private int pmbig;//实时pm

    public int getControlledValue() {
        return controlledValue;
    }

    public void setControlledValue(int controlledValue) {
        this.controlledValue = controlledValue;
    }

    public String getOvers() {
        return overs;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getTimeDate() {
        return timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public int getPmbig() {
        return pmbig;
    }

    public void setPmbig(int pmbig) {
        this.pmbig = pmbig;
    }
}
