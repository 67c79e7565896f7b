package com.lechange.opensdk.listener;

/** Stand-in for the Lechange open SDK's talk listener (the SDK is not served): every callback does nothing until overridden. */
public class LCOpenSDK_TalkerListener {

    /** The talk outcome: code with the source it came from (99 = the SDK itself). */
    public void onTalkResult(String code, int resultSource) {
    }

    public void onTalkPlayReady() {
    }

    public void onAudioRecord(byte[] data, int length, int type, int code, int active) {
    }

    public void onAudioReceive(byte[] data, int length, int type, int code, int active) {
    }

    public void onDataLength(int length) {
    }
}
