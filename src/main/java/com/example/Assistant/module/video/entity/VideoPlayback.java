/*
 * Result of a playback query: one stream address plus the list of recorded segments in the time
 * range. Each segment is kept as strings, with no parsing.
 */
package com.example.Assistant.module.video.entity;

import java.util.List;

/**
 * 回放：取流地址和时间段内的录像
 */
public class VideoPlayback {

    private String url;
    /**
     * Can be null when the source had no list; nothing here substitutes an empty one.
     */
    private List<VideoPlaybackList> list;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<VideoPlaybackList> getList() {
        return list;
    }

    public void setList(List<VideoPlaybackList> list) {
        this.list = list;
    }

    /**
     * 一段录像，时间格式 yyyy-MM-dd'T'HH:mm:ss.SSSZ
     */
    public static class VideoPlaybackList {

        private String size;
        /**
         * Begin and end times stay strings in the format named above; callers parse them when they
         * need dates.
         */
        private String beginTime;
        private String endTime;

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
