/*
 * Draws a ring in two passes: a full grey circle, then a coloured arc over it whose sweep is the
 * progress percentage times 3.6 degrees.
 */
package com.example.Assistant.Projects.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 环形进度：灰色底环上按百分比（0-100）画出进度弧
 */
public class LwCircleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public LwCircleView(Context context) {
        this(context, null);
    }

    public LwCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** 进度百分比，超出 0-100 时取边界值 */
    public void setProgress(float progress) {
        // Clamps into 0-100, e.g. 150 becomes 100 and -5 becomes 0, then invalidate asks for a
        // redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        // The stroke is a tenth of the shorter side, e.g. 10 px for a 200 by 100 view. Insetting
        // the oval by a full stroke keeps that centred stroke inside the view, and a non-square
        // view gives an oval rather than a circle.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#51AF99"));
        // Starting at -90 puts zero at the top and the sweep runs clockwise, so progress 25 gives
        // 90 degrees and ends at the right.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
