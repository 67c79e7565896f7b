package com.mm.android.deviceaddmodule.mobilecommon.utils;

import android.util.Log;

/** Stand-in for the Lechange device-add module's LogUtil (the module is not served): debug lines go to android.util.Log. */
public final class LogUtil {

    private LogUtil() {
    }

    public static void debugLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
