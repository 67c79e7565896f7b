/*
 * An overlay View for tap-to-focus. setTouchFoucusRect stores a 200-pixel square around the tap
 * and redraws it. It converts the square into the camera's focus coordinates and starts autofocus
 * with the caller's callback. The foucuing flag picks the frame colour: white while focusing,
 * green after the caller clears it through setFoucuing. disDrawTouchFocusRect removes the frame.
 */
package com.example.Assistant.module.suishoupai.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import java.util.Collections;

/**
 * 预览上层：点击对焦时画出对焦框，并把对焦区域交给相机
 */
public class SspCameraView extends View {

    private static final int HALF_SIZE = 100;
    private final Paint paint = new Paint();
    private Rect touchFocusRect;
    private boolean foucuing;

    public SspCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    /** 以 (x, y) 为中心对焦 */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        // The square is in view pixels and is not clipped to the view, so a tap near an edge gives
        // a square that partly lies outside.
        touchFocusRect = new Rect((int) x - HALF_SIZE, (int) y - HALF_SIZE, (int) x + HALF_SIZE, (int) y + HALF_SIZE);
        foucuing = true;
        invalidate();
        // 相机的对焦坐标为 -1000..1000，以传感器为准；预览转了 90 度，竖屏的 y 是传感器的 x，x 反过来是传感器的 y
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        // Uses integer division. On a 1080×1920 view, a tap at (540, 960) gives the square (440,
        // 860, 640, 1060), which maps to area (-105, -185, 104, 186) after the rotation swaps and
        // flips the axes.
        Rect area = new Rect(clamp(touchFocusRect.top * 2000 / h - 1000), clamp(1000 - touchFocusRect.right * 2000 / w),
                clamp(touchFocusRect.bottom * 2000 / h - 1000), clamp(1000 - touchFocusRect.left * 2000 / w));
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Focus areas are set only when the device supports at least one. Autofocus still runs
            // either way.
            if (parameters.getMaxNumFocusAreas() > 0) {
                // A single area with the highest weight, 1000.
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
            camera.autoFocus(callback);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void setFoucuing(boolean foucuing) {
        this.foucuing = foucuing;
        invalidate();
    }

    /** 去掉对焦框 */
    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        invalidate();
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchFocusRect != null) {
            // White while focusing; green once the caller has set foucuing to false.
            paint.setColor(foucuing ? Color.WHITE : Color.GREEN);
            canvas.drawRect(touchFocusRect, paint);
        }
    }
}
