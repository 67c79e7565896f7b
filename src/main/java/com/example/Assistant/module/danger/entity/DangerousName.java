/*
 * Reply holding a code, a message and a list of hazard id and name pairs; DataBean adds nothing to
 * DangerousType.DataBean and only gives the type its own name.
 */
package com.example.Assistant.module.danger.entity;

import java.util.List;

/**
 * 可添加检查日志的危险源名称列表（Gson 解析）
 */
public class DangerousName {
    /**
     * Read-only: no setters or constructor, so values come only from the parser.
     */
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** 危险源 id 与名称 */
    public static class DataBean extends DangerousType.DataBean {
    }
}
