/*
 * Holds one page of records with an int status code and a paging flag. Because hasNextPage is a
 * String, the last-page test compares text, and a null value is not the same as "false".
 */
package com.example.Assistant.module.quality.entity;

import java.util.List;

/**
 * One page of inspection or rectification records.
 */
public class QualityListData {
    private int code;
    private List<Quality> list;
    /** "false" on the last page. */
    private String hasNextPage;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<Quality> getList() {
        return list;
    }

    public void setList(List<Quality> list) {
        this.list = list;
    }

    public String getHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(String hasNextPage) {
        this.hasNextPage = hasNextPage;
    }
}
