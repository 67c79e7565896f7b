/*
 * Singleton wrapper around one private preference file named assistant, offering typed save, read
 * and remove calls; each call looks the file up again through the application context instead of
 * holding it.
 */
package com.example.Assistant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.Assistant.app.ZGWApp;

/**
 * 本地保存。总是使用 Application 的 Context，所以可以在 Activity 创建前或传 null 调用。
 */
public class SharedPreferenceUtils {

    private static final String NAME = "assistant";
    private static SharedPreferenceUtils instance;

    private SharedPreferenceUtils() {
    }

    public static synchronized SharedPreferenceUtils getSharedUtils(Context context) {
        if (instance == null) {
            instance = new SharedPreferenceUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        // Fetched on each call; Android caches SharedPreferences per name, so repeated lookups
        // return the same object.
        return ZGWApp.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        // apply writes to disk in the background, while the new value is visible to reads at once.
        sp().edit().putString(key, value).apply();
    }

    /** 没有保存时返回 null */
    public String readString(String key) {
        return sp().getString(key, null);
    }

    public String readString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public int readInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public int readUserId(String key) {
        // Returns 0 when the key is absent; a key stored as another type makes getInt throw
        // ClassCastException.
        return sp().getInt(key, 0);
    }

    public void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public boolean readBoolean(String key) {
        // false when the key is absent.
        return sp().getBoolean(key, false);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
