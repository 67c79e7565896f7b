/*
 * Contract remarks plus the image paths of the contract pages.
 */
package com.example.Assistant.module.labour.entity;

/**
 * 工人的劳动合同。
 */
public class Contract {

    private String remarks;
    /** 合同图片路径，分号分隔，不带协议头 */
    private String filePath;

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Semicolon-separated, unlike Bank's comma; e.g. "p1.jpg;p2.jpg" holds two images.
     */
    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
