/*
 * A code plus a list of id and name pairs. DataBean is the shared base that Dangerous,
 * DangerousName.DataBean and DangerousTypeDetail.Child extend, so changing it changes all three.
 */
package com.example.Assistant.module.danger.entity;

import java.util.List;

/**
 * 危险源种类列表
 */
public class DangerousType {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Plain id and name strings, null until set.
     */
    public static class DataBean {
        private String id;
        private String name;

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
    }
}
