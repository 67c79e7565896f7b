/*
 * Models a reply that carries a code, a message and a list of check items, each with its own
 * children and a status. Fields are filled through the constructors; only an item's status and the
 * child fields have setters, so an item's status can be changed after construction. ChildsBean is
 * also the base of CheckLogsDetails.CheckLogsDetailsRecord, which is why it keeps a no-argument
 * constructor.
 */
package com.example.Assistant.module.danger.entity;

import java.util.List;

/**
 * 危险源的检查内容（Gson 解析），检查详情也用它分组显示
 */
public class AddCheckLogs {
    /**
     * code and msg are kept as plain strings; this class attaches no meaning to their values.
     */
    private String code;
    private String msg;
    private List<DataBean> data;

    /**
     * Parameter order is msg before code, unlike the field order; swapping the two string
     * arguments still compiles.
     */
    public AddCheckLogs(String msg, String code, List<DataBean> data) {
        this.msg = msg;
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object's data.
     */
    public List<DataBean> getData() {
        return data;
    }

    /** 一项检查内容：status 0 全部合格，非 0 有不合格的子项 */
    public static class DataBean {
        private String pname;
        private String pid;
        private List<ChildsBean> childs;
        /**
         * An int, while ChildsBean.status is a String, so comparing an item with its children
         * needs a conversion.
         */
        private int status;

        /**
         * The childs list is stored as given, not copied.
         */
        public DataBean(String pname, String pid, List<ChildsBean> childs, int status) {
            this.pname = pname;
            this.pid = pid;
            this.childs = childs;
            this.status = status;
        }

        public String getPname() {
            return pname;
        }

        public List<ChildsBean> getChilds() {
            return childs;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only item field with a setter, so an item's result can be updated after its children
         * are inspected.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        /** 检查子项：status "0" 合格，"1" 不合格 */
        public static class ChildsBean {
            private String createBy;
            private String officeId;
            private String pname;
            private String name;
            private String pid;
            private String id;
            private String delFlag;
            private String kindId;
            /**
             * Kept as text, unlike the item's int status; compare with "0" and "1", not numbers.
             */
            private String status;
            private String createDate;

            /**
             * Needed because CheckLogsDetailsRecord relies on its implicit constructor, which
             * calls this one; every field starts null.
             */
            public ChildsBean() {
            }

            /**
             * Ten String arguments in field order; since all share one type, a swapped pair
             * compiles silently.
             */
            public ChildsBean(String createBy, String officeId, String pname, String name, String pid, String id,
                              String delFlag, String kindId, String status, String createDate) {
                this.createBy = createBy;
                this.officeId = officeId;
                this.pname = pname;
                this.name = name;
                this.pid = pid;
                this.id = id;
                this.delFlag = delFlag;
                this.kindId = kindId;
                this.status = status;
                this.createDate = createDate;
            }

            public String getCreateBy() {
                return createBy;
            }

            public void setCreateBy(String createBy) {
                this.createBy = createBy;
            }

            public String getOfficeId() {
                return officeId;
            }

            public void setOfficeId(String officeId) {
                this.officeId = officeId;
            }

            public String getPname() {
                return pname;
            }

            public void setPname(String pname) {
                this.pname = pname;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDelFlag() {
                return delFlag;
            }

            public void setDelFlag(String delFlag) {
                this.delFlag = delFlag;
            }

            public String getKindId() {
                return kindId;
            }

            public void setKindId(String kindId) {
                this.kindId = kindId;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
