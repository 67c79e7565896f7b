/*
 * Plain holder for one project that has video: its id and display name.
 */
package com.example.Assistant.module.video.entity;

/**
 * 有视频的项目
 */
public class VideoOffice {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
