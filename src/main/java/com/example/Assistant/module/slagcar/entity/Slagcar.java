package com.example.Assistant.module.slagcar.entity;

/**
 * 最新一条渣土车抓拍（车牌、抓拍时间、车牌照片），字段与进出记录相同
 */
public class Slagcar extends SlagcarStatistics.SlagcarRecord {
}
