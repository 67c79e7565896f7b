/*
 * Extends a check log with the checker, remark, photo url, secInfoId and the list of per-child
 * results. The nested record class adds ordering by pid to the check-child fields, so sorting a
 * list keeps children of the same check item next to each other.
 */
package com.example.Assistant.module.danger.entity;

import java.util.List;

/**
 * 一次检查的详情：状态、检查人、检查时间（毫秒）、计划时间、描述、照片和每个检查子项的结果
 */
public class CheckLogsDetails extends DangerousCheckLog {
    private String secInfoId;
    private String checker;
    private String remark;
    private String url;
    private List<CheckLogsDetailsRecord> list;

    public String getSecInfoId() {
        return secInfoId;
    }

    public void setSecInfoId(String secInfoId) {
        this.secInfoId = secInfoId;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<CheckLogsDetailsRecord> getList() {
        return list;
    }

    public void setList(List<CheckLogsDetailsRecord> list) {
        this.list = list;
    }

    /** 一个检查子项的结果；按所属检查内容（pid）比较，同一检查内容的子项归为一组 */
    public static class CheckLogsDetailsRecord extends AddCheckLogs.DataBean.ChildsBean
            implements Comparable<CheckLogsDetailsRecord> {

        @Override
        public int compareTo(CheckLogsDetailsRecord o) {
            // String.valueOf turns a null pid into "null", so it sorts instead of throwing; the
            // order is lexical, e.g. pid "10" sorts before "9".
            return String.valueOf(getPid()).compareTo(String.valueOf(o.getPid()));
        }
    }
}
