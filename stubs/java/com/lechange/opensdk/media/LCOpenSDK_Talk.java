package com.lechange.opensdk.media;

import android.os.Handler;
import android.os.Looper;

import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;

/**
 * Stand-in for the Lechange open SDK's talk channel (the SDK is not served). playTalk reports, on
 * the main thread, onTalkPlayReady and onTalkResult("4", 0) (talk open) when the request names a
 * token and a device, else onTalkResult("-1", 99). No audio is sent.
 */
public final class LCOpenSDK_Talk {

    private static LCOpenSDK_TalkerListener sListener;

    private LCOpenSDK_Talk() {
    }

    public static void setListener(LCOpenSDK_TalkerListener listener) {
        sListener = listener;
    }

    public static int playTalk(LCOpenSDK_ParamTalk param) {
        boolean ok = param.accessToken != null && !param.accessToken.isEmpty()
                && param.deviceId != null && !param.deviceId.isEmpty();
        LCOpenSDK_TalkerListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    listener.onTalkPlayReady();
                    listener.onTalkResult("4", 0);
                } else {
                    listener.onTalkResult("-1", 99);
                }
            });
        }
        return ok ? 0 : -1;
    }

    public static int stopTalk() {
        return 0;
    }
}
