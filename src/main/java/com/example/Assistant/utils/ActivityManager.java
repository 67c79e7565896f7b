/*
 * Process-wide list of Activities kept in push order, so the last pushed entry is the current one;
 * callers push and pop Activities and can finish all but one class.
 */
package com.example.Assistant.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的 Activity 栈
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Lazily creates the single instance; the synchronized lookup keeps two threads from each
     * creating one.
     */
    public static synchronized ActivityManager getScreenManager() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes the first matching entry only; an Activity pushed twice needs two pops.
     */
    public void popActivity(Activity activity) {
        activities.remove(activity);
    }

    /** 最后打开的 Activity，没有时为 null */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** 关闭除 cls 以外的所有 Activity */
    public void popAllActivityExceptOne(Class<?> cls) {
        // Iterates over a copy so entries can be removed from the live list mid-loop; the class
        // match is exact, so subclasses of cls are finished too.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }
}
