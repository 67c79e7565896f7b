/*
 * Describes one team as a bean of plain fields with matching getters and setters. The head count
 * is a string, while today's attendance and on-site counts are ints, so counts must be converted
 * before the three can be compared. The member list and the open flag are set only on the client.
 * Because the class is Serializable, a non-null list must be a serializable list for the team to
 * be written; its LabourUser elements are serializable.
 */
package com.example.Assistant.module.labour.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个班组（班组列表、选择培训人员的树）；经 Intent 传递，故可序列化。
 */
public class Team implements Serializable {

    private String id;
    private String teamName;
    private String teamLeader;
    /** 班组人数 */
    private String counts;
    /** 今日出勤人数 */
    private int attendanceCont;
    /** 今日在场人数 */
    private int onlineCount;
    /** 选人树中是否展开（仅客户端） */
    private boolean open;
    /** 已取回的班组成员（仅客户端） */
    private List<LabourUser> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamLeader() {
        return teamLeader;
    }

    public void setTeamLeader(String teamLeader) {
        this.teamLeader = teamLeader;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public int getAttendanceCont() {
        return attendanceCont;
    }

    public void setAttendanceCont(int attendanceCont) {
        this.attendanceCont = attendanceCont;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Returns the held list itself. It is null until a caller stores one, since no default list is
     * created.
     */
    public List<LabourUser> getList() {
        return list;
    }

    public void setList(List<LabourUser> list) {
        this.list = list;
    }
}
