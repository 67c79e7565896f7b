/*
 * Holds one worker's full profile as a bean that is read and written field by field. Every member
 * is a private field with one plain getter and setter, so nothing here checks codes, formats or
 * ranges. Flags use mixed types: gender, usertype and insurance are ints, but personUnit,
 * isLeader, threeEdu and isStop are strings. A change must keep each field's type. Because the
 * class implements Serializable, a non-null bank must itself be serializable for the whole object
 * to be written.
 */
package com.example.Assistant.module.labour.entity;

import java.io.Serializable;

/**
 * 一名工人的详细信息（身份、用工、银行卡），在详情和各修改页之间传递。
 */
public class LabourUserInfo implements Serializable {

    private String id;
    private String name;
    /** 1 为男 */
    private int gender;
    /** 年龄，直接显示 */
    private String age;
    /**
     * Stored as a long and never converted here. It is kept apart from age, which is ready-made
     * text, so neither value is recomputed from the other.
     */
    private long birthday;
    private String nation;
    private String nativePlace;
    private String idno;
    private String address;
    private String idissue;
    /**
     * Kept as whatever text is set. No date parsing happens in this class.
     */
    private String idperiod;
    /** 现场照片路径，不带协议头 */
    private String photo;
    private String phone;
    /** 1 劳务，2 管理 */
    private int usertype;
    /** "0" 施工，"1" 建设，"2" 勘察，"3" 设计，"4" 监理单位 */
    private String personUnit;
    /** 班组名，管理人员为部门 */
    private String teamName;
    private String workName;
    private String jobName;
    /** 进场时间 */
    private long createTime;
    /** "1" 为负责人 */
    private String isLeader;
    /** 1 为已投保 */
    private int insurance;
    /** "1" 为已三级教育 */
    private String threeEdu;
    /** "1" 为已退场 */
    private String isStop;
    /**
     * Nested bank-card details. A null value is stored and returned as null, and no default Bank
     * is created.
     */
    private Bank bank;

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

    /**
     * An int field reads as 0 when never set, so an absent gender reads 0 rather than 1.
     */
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Reads 0 when never set, the same as an explicit zero timestamp.
     */
    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getIdno() {
        return idno;
    }

    public void setIdno(String idno) {
        this.idno = idno;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIdissue() {
        return idissue;
    }

    public void setIdissue(String idissue) {
        this.idissue = idissue;
    }

    public String getIdperiod() {
        return idperiod;
    }

    public void setIdperiod(String idperiod) {
        this.idperiod = idperiod;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public String getPersonUnit() {
        return personUnit;
    }

    public void setPersonUnit(String personUnit) {
        this.personUnit = personUnit;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(String isLeader) {
        this.isLeader = isLeader;
    }

    /**
     * Reads 0 when never set, so an unset value and an explicit 0 look the same here.
     */
    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public String getThreeEdu() {
        return threeEdu;
    }

    public void setThreeEdu(String threeEdu) {
        this.threeEdu = threeEdu;
    }

    public String getIsStop() {
        return isStop;
    }

    public void setIsStop(String isStop) {
        this.isStop = isStop;
    }

    /**
     * Returns the same Bank instance this object holds, so edits made through it change this
     * profile too.
     */
    public Bank getBank() {
        return bank;
    }

    public void setBank(Bank bank) {
        this.bank = bank;
    }
}
