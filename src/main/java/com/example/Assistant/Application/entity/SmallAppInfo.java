/*
 * Immutable value for one entry on the apps page: the constructor sets all four fields once and
 * the getters only return them. The icon and colour are plain ints passed through unchanged, and
 * the intent is returned exactly as given, null included.
 */
package com.example.Assistant.Application.entity;

import android.content.Intent;

/**
 * 应用页的一个小应用：名称、图标、图标底色、打开它的 Intent（为空表示暂未开放）
 */
public class SmallAppInfo {

    private final String name;
    private final int icon;
    private final int backgroundColor;
    private final Intent intent;

    public SmallAppInfo(String name, int icon, int backgroundColor, Intent intent) {
        this.name = name;
        this.icon = icon;
        this.backgroundColor = backgroundColor;
        this.intent = intent;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Intent getIntent() {
        return intent;
    }
}
