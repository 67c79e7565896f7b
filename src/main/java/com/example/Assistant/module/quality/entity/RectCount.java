/*
 * Pairs a string code with an int count, which reads as 0 until set, through plain accessors and
 * nothing else.
 */
package com.example.Assistant.module.quality.entity;

public class RectCount {
    private String code;
    private int rectCount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getRectCount() {
        return rectCount;
    }

    public void setRectCount(int rectCount) {
        this.rectCount = rectCount;
    }
}
