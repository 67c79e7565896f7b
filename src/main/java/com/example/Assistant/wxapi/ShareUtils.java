/*
 * Holds the WeChat app ID and the link and description that both share helpers send, and registers
 * the app with WeChat through one static IWXAPI that regToWx creates.
 */
package com.example.Assistant.wxapi;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册，以及分享App用的地址和介绍
 */
public class ShareUtils {

    public static final String APP_ID = "YOUR_WX_APP_ID";
    /** 分享出去的App下载页 */
    public static final String SHARE_URL = "http://app.example/lwbuilding/appdownload";
    public static final String SHARE_DESCRIPTION = "工地人员、设备和安全质量，手机上随时查看";

    /**
     * Null until regToWx runs, so unregisterWX does nothing before then; getApi returns this
     * shared field.
     */
    private static IWXAPI api;

    /** 在微信注册本App */
    public static void regToWx(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static void unregisterWX(Context context) {
        if (api != null) {
            api.unregisterApp();
        }
    }

    public IWXAPI getApi() {
        return api;
    }
}
