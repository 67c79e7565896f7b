package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK's entry class (the SDK is not served): a share is kept as the last
 * one sent (what QQ would receive) and reported complete to the listener.
 */
public class Tencent {

    /** The last share: its parameters and whether it went to QZone. */
    public static Bundle lastShare;
    public static boolean lastToQzone;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, false, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, true, listener);
    }

    private static void share(Bundle params, boolean qzone, IUiListener listener) {
        lastShare = params;
        lastToQzone = qzone;
        if (listener != null) {
            listener.onComplete(null);
        }
    }
}
