/*
 * Models the detail reply for one training: the training's own data plus a list of per-worker
 * results. ProjectTrainingdata repeats most of the fields of the list model Educate, with some
 * types changed, and also carries paging and deletion fields. ByTrainIDResult holds one worker's
 * entry with an id card, a score and a flag. The JSON keys follow the accessor names, so
 * projectTrainingdata and byTrainIDResult must match the server's field names.
 */
package com.example.Assistant.module.labour.entity;

import java.util.List;

public class EducateInfo {

    private ProjectTrainingdata projectTrainingdata;
    /**
     * May be null when the reply omits the key, so callers should check before iterating.
     */
    private List<ByTrainIDResult> byTrainIDResult;

    public ProjectTrainingdata getProjectTrainingdata() {
        return projectTrainingdata;
    }

    public void setProjectTrainingdata(ProjectTrainingdata projectTrainingdata) {
        this.projectTrainingdata = projectTrainingdata;
    }

    public List<ByTrainIDResult> getByTrainIDResult() {
        return byTrainIDResult;
    }

    public void setByTrainIDResult(List<ByTrainIDResult> byTrainIDResult) {
        this.byTrainIDResult = byTrainIDResult;
    }

    /**
     * Static so that it can be created without an EducateInfo instance when the reply is
     * deserialized.
     */
    public static class ProjectTrainingdata {

        private String fid;
        /**
         * A String here but an int in Educate, so code that moves values between the two models
         * must convert between them.
         */
        private String trainingtypecode;
        /**
         * The same long numeric form as Educate.trainingtime.
         */
        private long trainingtime;
        private String projectcode;
        private String description;
        /**
         * pageSize and pageNum are carried on the record itself, alongside the training fields.
         */
        private int pageSize;
        private String stUp;
        /**
         * Kept as a raw string; nothing in these models interprets its values.
         */
        private String delFlag;
        private String trainorg;
        private int pageNum;
        private String userId;
        private String trainaddr;
        private String officeId;
        private String trainAtt;
        private String trainer;
        private String trainingname;
        private int trainingduration;
        /**
         * A single string rather than a list; the structured per-worker data is in
         * byTrainIDResult.
         */
        private String workers;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getTrainingtypecode() {
            return trainingtypecode;
        }

        public void setTrainingtypecode(String trainingtypecode) {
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

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getStUp() {
            return stUp;
        }

        public void setStUp(String stUp) {
            this.stUp = stUp;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getTrainorg() {
            return trainorg;
        }

        public void setTrainorg(String trainorg) {
            this.trainorg = trainorg;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        public String getWorkers() {
            return workers;
        }

        public void setWorkers(String workers) {
            this.workers = workers;
        }
    }

    /**
     * One worker's entry for this training, static for the same reason as ProjectTrainingdata.
     */
    public static class ByTrainIDResult {

        private String fid;
        /**
         * Held as a string alongside this entry's own fid.
         */
        private String trainid;
        /**
         * idcardnumber and idcardtype travel together as strings and are never parsed.
         */
        private String idcardnumber;
        private String projectcode;
        /**
         * Paging fields are repeated on each entry, as they are on ProjectTrainingdata.
         */
        private int pageSize;
        private String workername;
        private String delFlag;
        private String userId;
        private String projectworkerid;
        private int pageNum;
        private String idcardtype;
        /**
         * A double, so fractional scores are kept exactly as they were parsed.
         */
        private double trainscore;
        private String officeId;
        /**
         * An int flag whose value set is not constrained by this model.
         */
        private int ishg;

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getTrainid() {
            return trainid;
        }

        public void setTrainid(String trainid) {
            this.trainid = trainid;
        }

        public String getIdcardnumber() {
            return idcardnumber;
        }

        public void setIdcardnumber(String idcardnumber) {
            this.idcardnumber = idcardnumber;
        }

        public String getProjectcode() {
            return projectcode;
        }

        public void setProjectcode(String projectcode) {
            this.projectcode = projectcode;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getWorkername() {
            return workername;
        }

        public void setWorkername(String workername) {
            this.workername = workername;
        }

        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getProjectworkerid() {
            return projectworkerid;
        }

        public void setProjectworkerid(String projectworkerid) {
            this.projectworkerid = projectworkerid;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public String getIdcardtype() {
            return idcardtype;
        }

        public void setIdcardtype(String idcardtype) {
            this.idcardtype = idcardtype;
        }

        public double getTrainscore() {
            return trainscore;
        }

        public void setTrainscore(double trainscore) {
            this.trainscore = trainscore;
        }

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public int getIshg() {
            return ishg;
        }

        public void setIshg(int ishg) {
            this.ishg = ishg;
        }
    }
}
