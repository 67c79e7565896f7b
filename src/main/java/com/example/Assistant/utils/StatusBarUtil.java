/*
 * Sets light status bar mode on an Activity's window through a small fluent wrapper; builder
 * returns the same object, so it only supports the chained call style.
 */
package com.example.Assistant.utils;

import android.app.Activity;
import android.view.View;

/**
 * 状态栏：StatusBarUtil.from(activity).builder().StatusBarLightMode()
 */
public class StatusBarUtil {

    private final Activity activity;

    private StatusBarUtil(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtil from(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public StatusBarUtil builder() {
        return this;
    }

    /** 浅色状态栏，深色文字 */
    public void StatusBarLightMode() {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag into the existing bits so other system UI flags stay set; it takes effect
        // on API 23 and later.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
