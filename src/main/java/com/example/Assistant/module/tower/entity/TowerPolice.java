/*
 * Summarises alarm state for one device: identity, online status and two alarm counters, all set
 * and read through plain accessors with no checks.
 */
package com.example.Assistant.module.tower.entity;

public class TowerPolice {
    private String id;//项目id
    private String name;//项目名称
    private String online;//是否在线

    private String sim;//设备编号

    /**
     * Both counters are ints, so they start at 0 and a record that was never filled reads as
     * having no alarms; nothing here ties one counter to the other.
     */
    private int toweWarnsize;
    private int nowWarnsize;

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public int getNowWarnsize() {
        return nowWarnsize;
    }

    public void setNowWarnsize(int nowWarnsize) {
        this.nowWarnsize = nowWarnsize;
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

    public int getToweWarnsize() {
        return toweWarnsize;
    }

    public void setToweWarnsize(int toweWarnsize) {
        this.toweWarnsize = toweWarnsize;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
