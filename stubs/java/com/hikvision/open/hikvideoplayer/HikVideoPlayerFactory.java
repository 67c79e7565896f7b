package com.hikvision.open.hikvideoplayer;

import android.graphics.SurfaceTexture;

/** Stand-in for the Hikvision player factory (the SDK is not served): hands out stand-in players. */
public final class HikVideoPlayerFactory {

    private HikVideoPlayerFactory() {
    }

    /** The stand-in has no native library to load. */
    public static void initLib(String appKey, boolean printLog) {
    }

    public static HikVideoPlayer provideHikVideoPlayer(SurfaceTexture surfaceTexture) {
        return new StandInHikVideoPlayer();
    }
}
