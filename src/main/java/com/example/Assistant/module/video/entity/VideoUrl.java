/*
 * Plain holder for the stream address of a live preview.
 */
package com.example.Assistant.module.video.entity;

/**
 * 实时预览的取流地址
 */
public class VideoUrl {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
