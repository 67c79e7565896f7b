package com.mm.android.deviceaddmodule;

import android.app.Application;

/** Stand-in for the Lechange device-add module's setup parameters (the module is not served). */
public class CommonParam {

    private String appId;
    private String appSecret;

    public void setEnvirment(String envirment) {
    }

    public void setContext(Application context) {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getAppSecret() {
        return appSecret;
    }
}
