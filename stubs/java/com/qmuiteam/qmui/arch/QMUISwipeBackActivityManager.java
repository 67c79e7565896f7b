package com.qmuiteam.qmui.arch;

import android.app.Application;

/** Stand-in for QMUI arch's QMUISwipeBackActivityManager (that artifact is not served): no swipe-back is offered, so init has nothing to set up. */
public final class QMUISwipeBackActivityManager {

    private QMUISwipeBackActivityManager() {
    }

    public static void init(Application application) {
    }
}
