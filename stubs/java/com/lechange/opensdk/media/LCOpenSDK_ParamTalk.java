package com.lechange.opensdk.media;

/** Stand-in for the Lechange open SDK's talk request (the SDK is not served). */
public class LCOpenSDK_ParamTalk {

    public final String accessToken;
    public final String deviceId;
    public final String channelId;
    public final String psk;
    public final String playToken;
    public final boolean isOpt;

    public LCOpenSDK_ParamTalk(String accessToken, String deviceId, String channelId, String psk, String playToken, boolean isOpt) {
        this.accessToken = accessToken;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.psk = psk;
        this.playToken = playToken;
        this.isOpt = isOpt;
    }
}
