/*
 * A bean with two string fields. isRecord is text, so the recorded test compares it with "1"
 * rather than reading a boolean.
 */
package com.example.Assistant.module.slagcar.entity;

/**
 * 车辆备案查询结果：车牌号与是否备案（"1" 已备案）
 */
public class SlagcarBa {
    private String carNum;
    private String isRecord;

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getIsRecord() {
        return isRecord;
    }

    public void setIsRecord(String isRecord) {
        this.isRecord = isRecord;
    }
}
