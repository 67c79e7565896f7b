/*
 * Turns touches into pan-tilt directions: the touch-down point, measured from the view's centre,
 * fixes one direction for the whole gesture. A delayed runnable separates a tap from a hold at 500
 * ms, and the holding flag it sets decides which callback the release produces.
 * onSteeringWheelChangedEnd follows every release or cancel.
 */
package com.example.Assistant.module.video.lc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 云台方向盘：按下的位置相对中心决定方向。单击报 onSteeringWheelChangedSingle，按住报
 * onSteeringWheelChangedContinue（方向），松开报 onSteeringWheelChangedContinue(null)。
 */
public class LcCloudRudderView extends View {

    public interface RudderListener {
        void onSteeringWheelChangedBegin(Direction direction);

        void onSteeringWheelChangedEnd();

        void onSteeringWheelChangedContinue(Direction direction);

        void onSteeringWheelChangedSingle(Direction direction);
    }

    /**
     * Milliseconds a finger must stay down before the gesture counts as a hold.
     */
    private static final long LONG_PRESS = 500;
    private RudderListener listener;
    private boolean enabled = true;
    private boolean holding;
    private Direction direction;
    /**
     * Runs on the view's handler LONG_PRESS after touch-down unless the release removes it first;
     * once it has run, the release reports a stop instead of a single step.
     */
    private final Runnable hold = () -> {
        holding = true;
        if (listener != null) listener.onSteeringWheelChangedContinue(direction);
    };

    public LcCloudRudderView(Context context) {
        super(context);
    }

    public LcCloudRudderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRudderListener(RudderListener listener) {
        this.listener = listener;
    }

    public void enable(boolean enable) {
        this.enabled = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch-down unconsumed, so the view gets no further events for
        // that gesture.
        if (!enabled || listener == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The direction is fixed here and never updated on move events, so sliding the
                // finger does not change it.
                direction = directionOf(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
                holding = false;
                listener.onSteeringWheelChangedBegin(direction);
                // Starts the hold timer; if it fires before release,
                // onSteeringWheelChangedContinue reports the direction.
                postDelayed(hold, LONG_PRESS);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removing the pending hold first means a quick tap never reaches the Continue
                // callback.
                removeCallbacks(hold);
                // A cancelled gesture that was never held reports neither a step nor a stop, only
                // End.
                if (holding) {
                    listener.onSteeringWheelChangedContinue(null);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    listener.onSteeringWheelChangedSingle(direction);
                }
                listener.onSteeringWheelChangedEnd();
                return true;
            default:
                return true;
        }
    }

    /**
     * Picks the axis with the larger offset, and ties go vertical: dx -30, dy 10 gives Left, while
     * dx 10, dy 10 gives Down because dy is not negative.
     */
    private static Direction directionOf(float dx, float dy) {
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx < 0 ? Direction.Left : Direction.Right;
        }
        return dy < 0 ? Direction.Up : Direction.Down;
    }
}
