/*
 * Request body for a pan-tilt move; the nested data object is created with the instance, so
 * callers set its fields directly.
 */
package com.example.Assistant.module.video.lc.common.openapi.entity;

/**
 * 云台控制请求
 */
public class ControlMovePTZData {

    public RequestData data = new RequestData();

    public static class RequestData {
        public String deviceId;
        public String channelId;
        /** 0 上 1 下 2 左 3 右 10 停止 */
        public String operation;
        public long duration;
    }
}
