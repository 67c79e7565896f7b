package com.lechange.opensdk.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.hikvision.open.hikvideoplayer.StandInHikVideoPlayer;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;

/**
 * Stand-in for the Lechange open SDK's play window (the SDK is not served): a device stand-in that
 * keeps the stream it is asked to play and its state (playing, recording, audio). playRtspReal
 * reports onPlayBegan on the main thread when the request names a token and a device, else
 * onPlayerResult(index, "-1", 99). A snapshot is a small blank PNG or JPEG; a recording is a text
 * file naming the device and channel (both written as the Hikvision player's stand-in writes them).
 * Results are 0 for done, -1 for refused. Nothing is drawn.
 */
public class LCOpenSDK_PlayWindow {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LCOpenSDK_EventListener listener;
    private int index;
    private LCOpenSDK_ParamReal playing;
    private boolean recording;
    private boolean audioOn;

    public void initPlayWindow(Context context, FrameLayout frame, int index, boolean isOpenTouch) {
        this.index = index;
    }

    /** Gestures would come from the video surface, which the stand-in does not have. */
    public void openTouchListener() {
    }

    public void setWindowListener(LCOpenSDK_EventListener listener) {
        this.listener = listener;
    }

    public int playRtspReal(LCOpenSDK_ParamReal param) {
        boolean ok = param.accessToken != null && !param.accessToken.isEmpty()
                && param.deviceId != null && !param.deviceId.isEmpty();
        playing = ok ? param : null;
        LCOpenSDK_EventListener l = listener;
        if (l != null) {
            mainHandler.post(() -> {
                if (ok) {
                    l.onPlayBegan(index);
                } else {
                    l.onPlayerResult(index, "-1", 99);
                }
            });
        }
        return ok ? 0 : -1;
    }

    public int stopRtspReal(boolean isEnableGetLastFrame) {
        playing = null;
        recording = false;
        audioOn = false;
        return 0;
    }

    public int startRecord(String path, int recordType, int maxSize) {
        if (playing == null || recording || !StandInHikVideoPlayer.writeText(path,
                "recorded from device " + playing.deviceId + " channel " + playing.channelId + "\n")) {
            return -1;
        }
        recording = true;
        return 0;
    }

    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        return 0;
    }

    public int snapShot(String path) {
        return playing != null && StandInHikVideoPlayer.writePicture(path) ? 0 : -1;
    }

    public int playAudio() {
        if (playing == null) {
            return -1;
        }
        audioOn = true;
        return 0;
    }

    public int stopAudio() {
        if (!audioOn) {
            return -1;
        }
        audioOn = false;
        return 0;
    }

    /** The picture is not drawn, so there is nothing to scale. */
    public void doScale(float scale) {
    }

    public void uninitPlayWindow() {
        stopRtspReal(false);
        listener = null;
    }
}
