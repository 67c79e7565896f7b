package com.example.Assistant.module.slagcar.entity;

/**
 * 渣土车历史进出记录，字段与今日进出记录相同
 */
public class SlagcarHistory extends SlagcarStatistics.SlagcarRecord {
}
