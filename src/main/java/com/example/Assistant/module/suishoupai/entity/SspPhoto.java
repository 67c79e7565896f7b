/*
 * Plain holder for one uploaded snapshot photo: the file name and its description text.
 */
package com.example.Assistant.module.suishoupai.entity;

/**
 * 随手拍上传的一张图片
 */
public class SspPhoto {

    private String fileName;
    private String picDescribe;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPicDescribe() {
        return picDescribe;
    }

    public void setPicDescribe(String picDescribe) {
        this.picDescribe = picDescribe;
    }
}
