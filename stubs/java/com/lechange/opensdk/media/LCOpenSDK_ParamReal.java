package com.lechange.opensdk.media;

/** Stand-in for the Lechange open SDK's live-stream request (the SDK is not served). */
public class LCOpenSDK_ParamReal {

    public final String accessToken;
    public final String deviceId;
    public final String channelId;

    public LCOpenSDK_ParamReal(String accessToken, String deviceId, String channelId, String psk, String playToken, int streamType, boolean isOpt) {
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.channelId = channelId;
    }
}
