/*
 * Extends an edit text so that a tap on its right compound drawable is reported to a
 * DrawableRightListener instead of reaching the text field. A touch that starts over the drawable
 * is consumed on down, cancelled by any movement and reported on up. Other touches go to the
 * normal handling.
 */
package com.example.Assistant.Main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public class LoginEditText extends AppCompatEditText {

    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;
    private float mDownX;
    private float mDownY;
    /**
     * Set on a down over the right drawable and read on up, linking the two events of one tap.
     */
    private boolean isExecuteClickEvent = false;

    private DrawableRightListener mRightListener;

    public void setmRightListener(DrawableRightListener mRightListener) {
        this.mRightListener = mRightListener;
    }

    public LoginEditText(Context context) {
        this(context,null);
    }

    public LoginEditText(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoginEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public interface DrawableRightListener {
        public void onDrawableRightClick(View view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (null != mRightListener) {
                    Drawable drawableRight = getCompoundDrawables()[DRAWABLE_RIGHT];
                    // The hit area is the rightmost strip as wide as the drawable's bounds,
                    // measured from the full view width, so right padding is not counted. For
                    // example, a width of 600 and a drawable 48 wide means x from 552 up.
                    if (null != drawableRight && event.getX() >= (getWidth() - drawableRight.getBounds().width())) {
                        isExecuteClickEvent = true;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isExecuteClickEvent) {
                    mRightListener.onDrawableRightClick(this);
                    isExecuteClickEvent = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any change in position cancels the pending click, after which the up falls
                // through to the normal handling.
                if (mDownX != event.getX() || mDownY != event.getY()) {
                    isExecuteClickEvent = false;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }


}
