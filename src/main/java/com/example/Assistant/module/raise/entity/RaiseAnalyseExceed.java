/*
 * Holds the counts as a list of strings, one per time slot in order. Each entry must be converted
 * before it is used as a number.
 */
package com.example.Assistant.module.raise.entity;

import java.util.List;

/**
 * 各时间段的超标次数（8 个时段，依次为 8点以前 … 20点以后）
 */
public class RaiseAnalyseExceed {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
