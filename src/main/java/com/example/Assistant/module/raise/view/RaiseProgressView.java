/*
 * Custom view that draws a circular gauge open at the bottom: a faint 300° track, a gradient arc
 * over part of it for the progress, and a white knob at the arc's end. Progress 0–100 maps
 * linearly onto the 300° sweep. All geometry comes from the measured size minus padding.
 */
package com.example.Assistant.module.raise.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

public class RaiseProgressView extends View {

    /**
     * Expected range is 0–100. Values outside it are not clamped, so the arc and knob would go
     * past the track's ends.
     */
    private int progress = 50;

    private int padding = 20;

    public RaiseProgressView(Context context) {
        super(context);
    }

    public RaiseProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RaiseProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * postInvalidate lets this be called from any thread, and it triggers a redraw.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Order matters: the track first, then the progress arc over it, then the knob on top.
        drawInsideCircle(canvas);

        drawProgressCircle(canvas);

        drawWhiteCircle(canvas);
    }

    private void drawWhiteCircle(Canvas canvas) {
        int radius = getMeasuredWidth() / 2 - padding;
        double centerX = radius + padding;
        double centerY = centerX;
        // The angle is measured clockwise from 12 o'clock, starting at 210°, which matches the
        // arcs' start of 120° from 3 o'clock. Progress 50 gives 360°, the top. Progress 0 gives
        // 210°, at (cx−0.5r, cy+0.866r). The center uses the width for both axes, so the knob
        // lines up with the arcs only in a square view.
        float drawX = (float) (centerX + radius * Math.sin(((progress * 300) / 100f + 210) * Math.PI/180));
        float drawY = (float) (centerY - radius * Math.cos(((progress * 300 ) / 100f + 210) * Math.PI/180));
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(drawX, drawY, 20, paint);
    }

    private void drawProgressCircle(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(30);
        paint.setColor(Color.parseColor("#258DEF"));
        RectF rectF = new RectF(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding);
        int[] colors = {Color.parseColor("#1585EE"), Color.parseColor("#FFFFFF")};
        paint.setShader(new SweepGradient(getMeasuredWidth() / 2, getMeasuredWidth() / 2, colors, null));
        // The sweep is progress/100 × 300, so 50 gives 150°. The sweep gradient runs from blue to
        // white around the center.
        canvas.drawArc(rectF, 120, (progress / 100f) * 300, false, paint);
    }

    private void drawInsideCircle(Canvas canvas) {

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(20);
        paint.setColor(Color.parseColor("#33FFFFFF"));
        RectF rectF = new RectF(padding, padding, getMeasuredWidth() - padding, getMeasuredHeight() - padding);
        // Full 300° track from 120° (lower left) clockwise to 60° (lower right), leaving a 60° gap
        // at the bottom.
        canvas.drawArc(rectF, 120, 300, false, paint);
        canvas.save();
    }
}
