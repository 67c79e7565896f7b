/*
 * Describes the worker a face comparison matched: photo, name, gender, age, team, user type, work
 * and job names and update time, all stored and returned as received.
 */
package com.example.Assistant.module.debt.entity;

import java.util.Date;

/**
 * 人脸比对结果：匹配到的工人
 */
public class FaceCheck {

    /** 头像地址（不含 http://） */
    private String photo;
    private String name;
    /** 1 男 */
    private int gender;
    /**
     * An int; 0 when absent.
     */
    private int age;
    private String teamName;
    /** 1 班组，其他 部门 */
    private int usertype;
    private String workName;
    private String jobName;
    /**
     * A java.util.Date, so the parser has to turn the server's time value into a Date; other
     * entities here keep times as long milliseconds.
     */
    private Date updateTime;

    /**
     * The path lacks a scheme, so a caller must prefix one before loading the image.
     */
    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
