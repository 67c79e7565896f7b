/*
 * Holds one training record as returned in the training list, one instance per row. fastjson fills
 * it through its setters, so each getter and setter name fixes the JSON key it maps to.
 */
package com.example.Assistant.module.labour.entity;

/**
 * Renaming any accessor here changes the JSON key fastjson reads, so names must stay in step with
 * the server's fields.
 */
public class Educate {

    /**
     * Record id, kept as the server's string.
     */
    private String fid;
    /**
     * Typed int here, while the detail model EducateInfo.ProjectTrainingdata holds the same key as
     * a String.
     */
    private int trainingtypecode;
    /**
     * Held as a long number rather than a formatted date string, so any display formatting has to
     * happen at the point of use.
     */
    private long trainingtime;
    private String projectcode;
    private String description;
    private String stUp;
    private String trainorg;
    private String userId;
    /**
     * A count that appears only in this list model; the detail model carries a "workers" string
     * instead.
     */
    private int personCount;
    private String trainaddr;
    private String officeId;
    private String trainAtt;
    private String trainer;
    private String trainingname;
    /**
     * An int, so a fractional value would not fit this field.
     */
    private int trainingduration;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public int getTrainingtypecode() {
        return trainingtypecode;
    }

    public void setTrainingtypecode(int trainingtypecode) {
        this.trainingtypecode = trainingtypecode;
    }

    public long getTrainingtime() {
        return trainingtime;
    }

    public void setTrainingtime(long trainingtime) {
        this.trainingtime = trainingtime;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public void setProjectcode(String projectcode) {
        this.projectcode = projectcode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStUp() {
        return stUp;
    }

    public void setStUp(String stUp) {
        this.stUp = stUp;
    }

    public String getTrainorg() {
        return trainorg;
    }

    public void setTrainorg(String trainorg) {
        this.trainorg = trainorg;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public String getTrainaddr() {
        return trainaddr;
    }

    public void setTrainaddr(String trainaddr) {
        this.trainaddr = trainaddr;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    public String getTrainAtt() {
        return trainAtt;
    }

    public void setTrainAtt(String trainAtt) {
        this.trainAtt = trainAtt;
    }

    public String getTrainer() {
        return trainer;
    }

    public void setTrainer(String trainer) {
        this.trainer = trainer;
    }

    public String getTrainingname() {
        return trainingname;
    }

    public void setTrainingname(String trainingname) {
        this.trainingname = trainingname;
    }

    public int getTrainingduration() {
        return trainingduration;
    }

    public void setTrainingduration(int trainingduration) {
        this.trainingduration = trainingduration;
    }
}
