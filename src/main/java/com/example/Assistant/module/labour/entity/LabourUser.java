/*
 * Carries one worker's record as a plain bean: each private field has one getter and one setter
 * that store or return the value unchanged, with no checks, defaults or derived values. The
 * server-side fields are all strings, including the status codes in isStop and stUp, so any test
 * against them compares text, not booleans. The fields cheak, qualified, grade and index are set
 * only on the client but travel in the same object as the server data.
 */
package com.example.Assistant.module.labour.entity;

import java.io.Serializable;

/**
 * 一名工人（花名册、班组人员、培训人员的行），fastjson 按 setter 填充；经 Intent 传递，故可序列化。
 */
public class LabourUser implements Serializable {

    private String id;
    private String name;
    /** 照片路径，不带协议头 */
    private String photo;
    private String workName;
    private String teamName;
    /** "1" 为已退场 */
    private String isStop;
    private String idno;
    private String phone;
    private String remarks;
    /** 上传状态："0" 未上传，"1" 已上传，其他为上传失败 */
    private String stUp;
    /** 列表中是否勾选（仅客户端） */
    private boolean cheak;
    /** 培训是否合格（仅客户端） */
    private boolean qualified;
    /** 培训成绩（仅客户端） */
    private String grade;
    /** 在选人树中的位置 {班组, 人员}（仅客户端） */
    private int[] index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getStUp() {
        return stUp;
    }

    public void setStUp(String stUp) {
        this.stUp = stUp;
    }

    public boolean isCheak() {
        return cheak;
    }

    public void setCheak(boolean cheak) {
        this.cheak = cheak;
    }

    public boolean isQualified() {
        return qualified;
    }

    public void setQualified(boolean qualified) {
        this.qualified = qualified;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Returns the stored array itself, so a caller that writes into it changes this user's
     * recorded position.
     */
    public int[] getIndex() {
        return index;
    }

    /**
     * Keeps the caller's array rather than a copy, so later writes by that caller also show up
     * here.
     */
    public void setIndex(int[] index) {
        this.index = index;
    }
}
