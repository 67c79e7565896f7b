/*
 * Lazily creates and returns one shared ActivityUtil. The method is synchronized, so concurrent
 * first calls still create only one instance.
 */
package com.example.Assistant.module.labour.util;

import com.example.Assistant.utils.ActivityManager;

/**
 * 人员录入向导的页面栈，与全局的 ActivityManager 分开：录入完成后只关闭向导的页面。
 */
public class ActivityUtil extends ActivityManager {

    private static ActivityUtil instance;

    public static synchronized ActivityUtil getScreenManager() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }
}
