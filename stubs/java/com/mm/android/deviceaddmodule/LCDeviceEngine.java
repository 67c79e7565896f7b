package com.mm.android.deviceaddmodule;

/**
 * Stand-in for the Lechange device-add engine (the module is not served): one engine for the app.
 * Instead of asking the Lechange cloud for a token, init sets a local access token when an app id
 * and secret are given (the stand-in players accept any non-empty one).
 */
public class LCDeviceEngine {

    private static final LCDeviceEngine INSTANCE = new LCDeviceEngine();

    public String accessToken;

    private LCDeviceEngine() {
    }

    public static LCDeviceEngine newInstance() {
        return INSTANCE;
    }

    public void init(CommonParam param) {
        boolean hasKeys = param.getAppId() != null && !param.getAppId().isEmpty()
                && param.getAppSecret() != null && !param.getAppSecret().isEmpty();
        this.accessToken = hasKeys ? "stand-in-token-" + param.getAppId() : null;
    }
}
