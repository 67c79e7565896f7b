/*
 * Draws a pill-shaped track with a white knob from an int state. A click only reports the
 * requested change and leaves the state untouched until toggleSwitch or setState runs, so the
 * listener decides whether the change happens.
 */
package com.example.Assistant.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件。点击时只通知监听器（toggleToOn / toggleToOff），由监听器调用 toggleSwitch 切换状态。
 */
public class SwitchView extends View {

    /**
     * The values 1 and 4 are compared directly; any other int draws as off, and a click on it asks
     * for toggleToOn.
     */
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    private int state = STATE_SWITCH_OFF;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnStateChangedListener {
        void toggleToOn();

        void toggleToOff();
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that taps reach performClick.
        setClickable(true);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // With no listener a click changes nothing.
        if (listener != null) {
            if (state == STATE_SWITCH_ON) {
                listener.toggleToOff();
            } else {
                listener.toggleToOn();
            }
        }
        return true;
    }

    /**
     * @param state STATE_SWITCH_ON（4）或 STATE_SWITCH_OFF（1）
     */
    public void toggleSwitch(int state) {
        this.state = state;
        invalidate();
    }

    public void setState(boolean isOn) {
        toggleSwitch(isOn ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track corner radius is half the height; for 100 x 40 the knob has radius 16 and its
        // centre sits at x 20 when off or x 80 when on.
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(state == STATE_SWITCH_ON ? Color.parseColor("#51AF99") : Color.parseColor("#D4D4D4"));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(state == STATE_SWITCH_ON ? w - r : r, r, r - 4, paint);
    }
}
