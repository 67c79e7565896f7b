/*
 * Groups the details of one hazard with two nested reply lists built from the static inner types
 * QualityZgData and QualityFjData. zgReply holds QualityZgData entries and fjReply holds
 * QualityFjData entries; each entry carries its own list of picture locations, while the outer
 * picLocation is a single String. There is no logic, so the lists are stored and returned as the
 * same references they were given and stay null until set. Unlike Quality, this class does not
 * implement Serializable.
 */
package com.example.Assistant.module.quality.entity;

import java.util.List;

public class QualityInfo {

   /**
    * Its accessors are named getcId and setcId; under JavaBeans naming those yield the property
    * name cId, while renaming them to getCId would yield CId, so tools that map by property name
    * would stop matching. cName follows the same pattern.
    */
   private String cId;//隐患ID
   private String cName;//隐患名称
   private String describe;//隐患描述
   private String deadline;//整改期限
   private String checksend;// 是否销项
   private String treeName;//隐患所属单元
   //隐患地址（精确到房间号）
   private String checkLocation;//1号楼二单元1层101 示例
   private String rectUserName;//责任人
   private String toDo;//日常整改
   private String required;//整改要求
   private String picLocation;
   private String isPass;//是否被提交
   private String rectId;//整改反馈Id
   private String typeName; //安全类 质量类
   /**
    * A primitive long, so an unset date reads as 0 rather than null; its unit is decided by
    * whoever sets it.
    */
   private long checkDate;//质检时间
   private String checkOfficeName;//审核单位
   /**
    * Independent of the reCheckIsPass held by each QualityFjData entry; nothing here keeps the
    * outer flag in step with the list.
    */
   private String reCheckIsPass;//复查
   private List<QualityZgData> zgReply;//整改反馈数据
   private List<QualityFjData> fjReply;//复检审核数据

    public String getCheckLocation() {
        return checkLocation;
    }

    public void setCheckLocation(String checkLocation) {
        this.checkLocation = checkLocation;
    }

    public String getCheckOfficeName() {
        return checkOfficeName;
    }

    public void setCheckOfficeName(String checkOfficeName) {
        this.checkOfficeName = checkOfficeName;
    }

    public long getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(long checkDate) {
        this.checkDate = checkDate;
    }

    public String getRectUserName() {
        return rectUserName;
    }

    public void setRectUserName(String rectUserName) {
        this.rectUserName = rectUserName;
    }

    public String getToDo() {
        return toDo;
    }

    public void setToDo(String toDo) {
        this.toDo = toDo;
    }

    public String getRequired() {
        return required;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public String getPicLocation() {
        return picLocation;
    }

    public void setPicLocation(String picLocation) {
        this.picLocation = picLocation;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getTreeName() {
        return treeName;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getChecksend() {
        return checksend;
    }

    public void setChecksend(String checksend) {
        this.checksend = checksend;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getIsPass() {
        return isPass;
    }

    public void setIsPass(String isPass) {
        this.isPass = isPass;
    }

    public String getRectId() {
        return rectId;
    }

    public void setRectId(String rectId) {
        this.rectId = rectId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<QualityFjData> getFjReply() {
        return fjReply;
    }

    public void setFjReply(List<QualityFjData> fjReply) {
        this.fjReply = fjReply;
    }

    public List<QualityZgData> getZgReply() {
        return zgReply;
    }

    public void setZgReply(List<QualityZgData> zgReply) {
        this.zgReply = zgReply;
    }

    public String getReCheckIsPass() {
        return reCheckIsPass;
    }

    public void setReCheckIsPass(String reCheckIsPass) {
        this.reCheckIsPass = reCheckIsPass;
    }

    /**
     * Declared static, so an entry can be created on its own without an enclosing QualityInfo
     * instance.
     */
    public static class QualityFjData{

        /**
         * A list per entry, unlike the outer class's single String picLocation; null until set,
         * and handed out as the same list object that was set.
         */
        private List<String> picLocation;
        private String reviewDetail;//复检内容
        /**
         * Kept as text, unlike the outer long checkDate, so the two dates cannot be compared
         * without converting one of them.
         */
        private String reviewDate;//复检时间
        private String reCheckIsPass;//复检是否整改

        public List<String> getPicLocation() {
            return picLocation;
        }

        public void setPicLocation(List<String> picLocation) {
            this.picLocation = picLocation;
        }

        public String getReviewDate() {
            return reviewDate;
        }

        public void setReviewDate(String reviewDate) {
            this.reviewDate = reviewDate;
        }

        public String getReviewDetail() {
            return reviewDetail;
        }

        public void setReviewDetail(String reviewDetail) {
            this.reviewDetail = reviewDetail;
        }

        public String getReCheckIsPass() {
            return reCheckIsPass;
        }

        public void setReCheckIsPass(String reCheckIsPass) {
            this.reCheckIsPass = reCheckIsPass;
        }
    }


    /**
     * Same shape as QualityFjData minus the pass flag: its own picture list, a detail text and a
     * reply date kept as a String.
     */
    public static class QualityZgData{
        private List<String> picLocation;
        private String reactDetail;//整改内容
        private String replyDate;// 回复时间

        public List<String> getPicLocation() {
            return picLocation;
        }

        public void setPicLocation(List<String> picLocation) {
            this.picLocation = picLocation;
        }

        public String getReactDetail() {
            return reactDetail;
        }

        public void setReactDetail(String reactDetail) {
            this.reactDetail = reactDetail;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public void setReplyDate(String replyDate) {
            this.replyDate = replyDate;
        }


    }
}
