package com.hikvision.open.hikvideoplayer;

/** Stand-in for the Hikvision player's callback (the SDK is not served): the outcome of a play request. */
public interface HikVideoPlayerCallback {

    enum Status { SUCCESS, FAILED, EXCEPTION, FINISH }

    void onPlayerStatus(Status status, int errorCode);
}
