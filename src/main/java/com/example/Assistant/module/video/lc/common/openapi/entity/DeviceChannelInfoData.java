/*
 * Request and response shapes for one channel's details; the request data object exists from
 * construction, while Response.data stays null until something assigns it.
 */
package com.example.Assistant.module.video.lc.common.openapi.entity;

/**
 * 通道详情请求和返回
 */
public class DeviceChannelInfoData {

    public RequestData data = new RequestData();

    public static class RequestData {
        public String deviceId;
        public String channelId;
    }

    public static class Response {
        public ResponseData data;
    }

    public static class ResponseData {
        public String deviceId;
        public String channelId;
        public String channelName;
        /** 通道能力，如 "PT,AudioTalkV1" */
        public String channelAbility;

        public String getChannelId() {
            return channelId;
        }
    }
}
