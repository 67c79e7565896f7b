/*
 * Pairs one hazard's information with the list of its checks; each check reuses the
 * DangerousCheckLog fields and the hazard reuses every Dangerous field.
 */
package com.example.Assistant.module.danger.entity;

import java.util.List;

/**
 * 危险源详情：危险源信息和它的检查记录
 */
public class DangerousCheckRecord {
    private LwDangerBean lwDanger;
    private List<CheckListBean> checkList;

    public LwDangerBean getLwDanger() {
        return lwDanger;
    }

    public void setLwDanger(LwDangerBean lwDanger) {
        this.lwDanger = lwDanger;
    }

    public List<CheckListBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<CheckListBean> checkList) {
        this.checkList = checkList;
    }

    /** 危险源信息；constructionPlan 为附件（施工方案）的文件名 */
    public static class LwDangerBean extends Dangerous {
        /**
         * Holds only a file name, not a path or URL, so a caller has to build the download address
         * from it.
         */
        private String constructionPlan;
        private String createName;
        /**
         * A String here, while the inherited check logs hold createTime as a long; the two are
         * separate fields on separate classes.
         */
        private String createTime;

        public String getConstructionPlan() {
            return constructionPlan;
        }

        public void setConstructionPlan(String constructionPlan) {
            this.constructionPlan = constructionPlan;
        }

        public String getCreateName() {
            return createName;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /** 一次检查：id、检查时间（毫秒）、计划检查时间、状态 "0" 正常 */
    public static class CheckListBean extends DangerousCheckLog {
    }
}
