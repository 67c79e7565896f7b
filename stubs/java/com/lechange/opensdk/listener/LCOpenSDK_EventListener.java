package com.lechange.opensdk.listener;

/** Stand-in for the Lechange open SDK's play-window listener (the SDK is not served): every callback does nothing until overridden. */
public class LCOpenSDK_EventListener {

    public enum ZoomType { ZOOM_IN, ZOOM_OUT }

    public enum Direction { Left, Right, Up, Down }

    public void onZoomBegin(int index) {
    }

    public void onZooming(int index, float scale) {
    }

    public void onZoomEnd(int index, ZoomType zoomType) {
    }

    public void onControlClick(int index, float x, float y) {
    }

    public void onWindowDBClick(int index, float x, float y) {
    }

    public boolean onSlipBegin(int index, Direction direction, float dx, float dy) {
        return false;
    }

    public void onSlipping(int index, Direction direction, float prex, float prey, float dx, float dy) {
    }

    public void onSlipEnd(int index, Direction direction, float dx, float dy) {
    }

    public void onWindowLongPressBegin(int index, Direction direction, float dx, float dy) {
    }

    public void onWindowLongPressEnd(int index) {
    }

    /** A play failure: code with the source it came from (99 = the SDK itself). */
    public void onPlayerResult(int index, String code, int resultSource) {
    }

    public void onResolutionChanged(int index, int width, int height) {
    }

    /** The stream has started playing. */
    public void onPlayBegan(int index) {
    }

    public void onReceiveData(int index, int length) {
    }

    public void onStreamCallback(int index, byte[] data, int length) {
    }

    public void onPlayFinished(int index) {
    }

    public void onPlayerTime(int index, long time) {
    }
}
