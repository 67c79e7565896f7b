/*
 * A SurfaceView that shows a live preview from a Camera it is given, and takes over that camera's
 * lifecycle. Preview starts with the display rotated 90 degrees when the surface is created. It
 * stops when the surface is destroyed. The camera is released when the view leaves its window, so
 * the camera must not be used after that.
 */
package com.example.Assistant.module.suishoupai.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览。预览随界面显示和隐藏开始、停止；离开界面时释放相机。
 */
public class SspCameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private final Camera camera;

    public SspCameraPreview(Context context, Camera camera) {
        super(context);
        this.camera = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // setPreviewDisplay can throw IOException and camera calls throw RuntimeException when
            // the camera is in a bad state. Both are only printed, which leaves the preview blank.
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Runs when the surface goes away, for example when the screen goes to the background;
        // surfaceCreated starts the preview again when the surface returns.
        camera.stopPreview();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Release happens here, not in surfaceDestroyed, so the same camera can resume preview
        // while the view is still attached.
        camera.release();
    }
}
