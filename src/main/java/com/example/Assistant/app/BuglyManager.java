/*
 * Starts crash reporting by handing the context and the app id constant to the crash-report SDK,
 * with its debug flag off.
 */
package com.example.Assistant.app;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 崩溃上报
 */
public class BuglyManager {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static void initBugly(Context context) {
        CrashReport.initCrashReport(context, BUGLY_APP_ID, false);
    }
}
