/*
 * Vertical letter index bar that draws A to Z and "#" in equal-height slots and turns a touch
 * position into one of those 27 letters. While a finger is down, each change of letter updates an
 * optional tip TextView and calls the registered ISideBarSelectCallBack with the index and letter.
 * Lifting the finger hides the tip and clears the selection. The tip view and the callback are set
 * through setters and may stay null.
 */
package com.example.Assistant.Linkman.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SiderBarMenu extends View {


    private Paint mSideBarMenuPaint;
    /**
     * Index of the letter under the finger, or -1 when no touch is active; used to skip repeated
     * callbacks for the same letter.
     */
    private int click = -1;
    private String[] SIDEBAR = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q",
            "R", "S", "T", "U", "V", "W", "X", "Y","Z","#"};
    private TextView mTvTips;
    private ISideBarSelectCallBack callBack;

    public SiderBarMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SiderBarMenu(Context context) {
        this(context, null);
    }

    public SiderBarMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void init() {
        mSideBarMenuPaint = new Paint();
        mSideBarMenuPaint.setColor(Color.parseColor("#51AF99"));
        // Text size is in raw pixels, not scaled for screen density.
        mSideBarMenuPaint.setTextSize(25);
        mSideBarMenuPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int sidebarWidth = getWidth();
        int sidebarHeight = getHeight();
        // Integer slot height: for a 540 px tall bar, 540 / 27 = 20 px per letter, and any
        // remainder is left empty at the bottom.
        int singleHeight = sidebarHeight / SIDEBAR.length;
        for (int i = 0; i < SIDEBAR.length; i++) {
            // Centres each letter horizontally by subtracting half its measured width from the
            // middle of the bar.
            float x = sidebarWidth / 2 - mSideBarMenuPaint.measureText(SIDEBAR[i]) / 2;
            float y = i * singleHeight + singleHeight / 2;   //基准线
            canvas.drawText(SIDEBAR[i], x, y, mSideBarMenuPaint);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y1 = event.getY();
        // Maps touch y to a slot by proportion: at height 540, y = 105 gives 105 / 540 * 27 =
        // 5.25, truncated to 5, which is letter "F".
        int selectPosition = (int) (y1 / getHeight() * SIDEBAR.length);
        final int lst = click;
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Reset so that the next touch fires the callback even if it lands on the same
                // letter.
                click = -1;
                if (mTvTips != null) {
                    mTvTips.setVisibility(View.GONE);
                }
                invalidate();
                break;

            default:
                // Moves within the same letter are ignored, and positions past the bottom (index
                // 27 or more) are dropped by the bounds check.
                if (lst != selectPosition) {
                    if (selectPosition >= 0 && selectPosition < SIDEBAR.length) {
                        if (mTvTips != null) {
                            mTvTips.setText(SIDEBAR[selectPosition]);
                            mTvTips.setVisibility(View.VISIBLE);
                        }
                        click = selectPosition;
                        invalidate();

                        if (callBack != null) {
                            callBack.onSelectStr(selectPosition, SIDEBAR[selectPosition]);
                        }
                    }
                }
                break;

        }
        // Returning true consumes the whole gesture, so move and up events keep arriving here.
        return true;
    }


    public void setTextView(TextView mTvTips) {
        this.mTvTips = mTvTips;
    }


    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}
