/*
 * Response shape for the access-control list: a code string plus a list of DataBean entries, each
 * carrying a name and an imei string. Both levels are mutable and start null until their setters
 * run.
 */
package com.example.Assistant.Mine.RKE;

import java.util.List;

/**
 * 电子门禁列表
 */
public class ElectronicAccessControl {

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

    /** 一个门禁：名称、设备编号 */
    public static class DataBean {

        private String name;
        private String imei;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
