package com.hikvision.open.hikvideoplayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in device behind {@link HikVideoPlayer} (the SDK is not served). It keeps the URL it is
 * asked to play and its state (playing, paused, recording), and reports through the callback on
 * the main thread: SUCCESS for a non-empty URL, FAILED otherwise. A captured picture is a small
 * blank PNG or JPEG; a recording is a text file naming the URL. No stream is opened. The Lechange
 * player's stand-in writes its files the same way.
 */
public class StandInHikVideoPlayer implements HikVideoPlayer {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private boolean playing;
    private boolean paused;
    private boolean recording;

    @Override
    public boolean startRealPlay(String url, HikVideoPlayerCallback callback) {
        return play(url, callback);
    }

    @Override
    public boolean startPlayback(String url, String startTime, String endTime, HikVideoPlayerCallback callback) {
        return play(url, callback);
    }

    private boolean play(String url, HikVideoPlayerCallback callback) {
        boolean ok = url != null && !url.isEmpty();
        this.url = url;
        this.playing = ok;
        this.paused = false;
        if (callback != null) {
            mainHandler.post(() -> callback.onPlayerStatus(ok ? HikVideoPlayerCallback.Status.SUCCESS
                    : HikVideoPlayerCallback.Status.FAILED, ok ? 0 : -1));
        }
        return ok;
    }

    @Override
    public boolean stopPlay() {
        recording = false;
        paused = false;
        playing = false;
        return true;
    }

    @Override
    public boolean pause() {
        if (!playing || paused) {
            return false;
        }
        paused = true;
        return true;
    }

    @Override
    public boolean resume() {
        if (!paused) {
            return false;
        }
        paused = false;
        return true;
    }

    @Override
    public boolean capturePicture(String path) {
        return playing && writePicture(path);
    }

    @Override
    public boolean startRecord(String path) {
        if (!playing || recording || !writeText(path, "recorded from " + url + "\n")) {
            return false;
        }
        recording = true;
        return true;
    }

    @Override
    public boolean stopRecord() {
        if (!recording) {
            return false;
        }
        recording = false;
        return true;
    }

    @Override
    public boolean enableSound(boolean enable) {
        return playing;
    }

    /** A snapshot: a small blank picture, PNG or JPEG by the path's suffix. */
    public static boolean writePicture(String path) {
        Bitmap picture = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.DKGRAY);
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = open(path)) {
            return picture.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    /** A recording: a text file saying what was recorded. */
    public static boolean writeText(String path, String text) {
        try (OutputStream out = open(path)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static OutputStream open(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new FileOutputStream(file);
    }
}
