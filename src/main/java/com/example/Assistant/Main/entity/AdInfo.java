/*
 * Holds one file path string for the launch advert, set and read as is.
 */
package com.example.Assistant.Main.entity;

/**
 * 启动页广告：一张图的文件路径（各分辨率一张）
 */
public class AdInfo {

    private String file_path;

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }
}
