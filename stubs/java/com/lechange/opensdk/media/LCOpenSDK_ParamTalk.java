package com.lechange.opensdk.media;

/** Stand-in for the Lechange open SDK's talk request (the SDK is not served). */
public class LCOpenSDK_ParamTalk {

    public final String accessToken;
    public final String deviceId;
    public final String channelId;

    public LCOpenSDK_ParamTalk(String accessToken, String deviceId, String channelId, String psk, String playToken, boolean isOpt) {
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }
}
