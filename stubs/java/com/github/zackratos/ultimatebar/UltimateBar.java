/*
 * Builder values are copied at create(), so later builder calls do not change a created bar;
 * immersionBar sets the bar colours, then applies all flags to the decor view at once, and
 * navigationDark counts only with applyNavigation.
 */
package com.github.zackratos.ultimatebar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for UltimateBar (the library is not served): immersionBar() lays the activity out under
 * a transparent status bar (and navigation bar, when applied), with dark icons where asked.
 */
public class UltimateBar {

    /** The Kotlin companion object the app calls as {@code UltimateBar.Companion.with(activity)}. */
    public static final Companion Companion = new Companion();

    private final Activity activity;
    private final boolean statusDark;
    private final boolean applyNavigation;
    private final boolean navigationDark;

    private UltimateBar(Builder builder) {
        this.activity = builder.activity;
        this.statusDark = builder.statusDark;
        this.applyNavigation = builder.applyNavigation;
        this.navigationDark = builder.navigationDark;
    }

    public void immersionBar() {
        Window window = activity.getWindow();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (statusDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.setStatusBarColor(Color.TRANSPARENT);
        if (applyNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            if (navigationDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static final class Companion {

        private Companion() {
        }

        public Builder with(Activity activity) {
            return new Builder(activity);
        }
    }

    public static final class Builder {

        private final Activity activity;
        private boolean statusDark;
        private boolean applyNavigation;
        private boolean navigationDark;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder statusDark(boolean dark) {
            this.statusDark = dark;
            return this;
        }

        public Builder applyNavigation(boolean apply) {
            this.applyNavigation = apply;
            return this;
        }

        public Builder navigationDark(boolean dark) {
            this.navigationDark = dark;
            return this;
        }

        public UltimateBar create() {
            return new UltimateBar(this);
        }
    }
}
