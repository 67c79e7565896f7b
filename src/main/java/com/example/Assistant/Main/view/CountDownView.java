/*
 * Clickable text that counts down from SECONDS, relabelling itself once per second through a
 * Runnable that reposts itself.
 */
package com.example.Assistant.Main.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 启动广告右上角的“跳过”按钮，开始后每秒显示剩余秒数
 */
public class CountDownView extends AppCompatTextView {

    private static final int SECONDS = 3;
    private int left;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText("跳过 " + left);
            // The post-decrement compares before lowering. Starting from 3, the label shows 3, 2,
            // 1 and 0, then stops, leaving left at -1.
            if (left-- > 0) {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** 开始倒数 */
    public void startCountDown() {
        // Dropping any pending tick first keeps a restart from running two chains at once.
        removeCallbacks(tick);
        setVisibility(VISIBLE);
        left = SECONDS;
        tick.run();
    }
}
