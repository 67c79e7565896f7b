/*
 * Sets up process-wide services once, when the application starts. It first stores itself in
 * static fields so that getContext works from any class. It then initializes crash reporting, the
 * HTTP client, swipe-back page handling, share registration, the device-add SDK, the video player
 * library and the X5 WebView settings, in that fixed order. The device-add step sits in its own
 * try block, so a failure there cannot stop the steps after it.
 */
package com.example.Assistant.app;

import android.app.Application;
import android.content.Context;

import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.video.lc.common.openapi.ClassInstanceManager;
import com.example.Assistant.wxapi.ShareUtils;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.mm.android.deviceaddmodule.CommonParam;
import com.mm.android.deviceaddmodule.LCDeviceEngine;
import com.mm.android.deviceaddmodule.openapi.CONST;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class ZGWApp extends Application {

    private static final String TAG = "ZGWApp";

    private static final String WXFX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Null until onCreate runs. It holds the Application itself, so it outlives every activity and
     * is not tied to any screen.
     */
    private static Context context;
    private static ZGWApp mApp;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        context = this;

        //初始化Bugly
        BuglyManager.initBugly(this);
        //初始化okhttp
        OKhttpManager.init(this);
        //初始化滑动退出页面
        QMUISwipeBackActivityManager.init(this);
        //微信核心
        ShareUtils.regToWx(this);

        // Catching Throwable rather than Exception also absorbs Errors, such as a failed native
        // library load, so the video player and WebView setup below still run.
        try {
            //设备添加sdk的初始化
            ClassInstanceManager.newInstance().init(this);
            CommonParam param = new CommonParam();
            param.setEnvirment(CONST.HOST);
            param.setContext(this);
            param.setAppId(CONST.APPID);
            param.setAppSecret(CONST.SECRET);
            LCDeviceEngine.newInstance().init(param);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        HikVideoPlayerFactory.initLib(null, true);
        //对X5内核各项参数进行配置
        // 在调用TBS初始化、创建WebView之前进行如下配置
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ShareUtils.unregisterWX(this);
    }
}
