package com.hikvision.open.hikvideoplayer;

/** Stand-in for the Hikvision player interface (the SDK is not served): the calls the app makes. */
public interface HikVideoPlayer {

    boolean startRealPlay(String url, HikVideoPlayerCallback callback);

    boolean startPlayback(String url, String startTime, String endTime, HikVideoPlayerCallback callback);

    boolean stopPlay();

    boolean pause();

    boolean resume();

    boolean capturePicture(String path);

    boolean startRecord(String path);

    boolean stopRecord();

    boolean enableSound(boolean enable);
}
