package com.example.Assistant.module.danger;

import android.app.Activity;

import com.example.Assistant.AppTest;

/** The danger-source screens, opened from the menu on the 应用 tab. */
public abstract class DangerTest extends AppTest {

    /** Signs in and taps 危险源 on the 应用 tab: the danger-source menu. */
    protected static DangerousMainActivity openMenu() {
        return openApp("危险源", DangerousMainActivity.class);
    }

    /** The menu entry with this id tapped: the screen it opens. */
    protected static <T extends Activity> T fromMenu(int entry, Class<T> type) {
        return go(openMenu(), entry, type);
    }
}
