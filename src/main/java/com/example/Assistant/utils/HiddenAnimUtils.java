/*
 * Animates a view's layout height over 300 ms and rotates an optional arrow with it. The view's
 * current visibility decides whether a call opens or closes, so no open or closed flag is stored
 * between calls.
 */
package com.example.Assistant.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开/收起动画：hideView 的高度在 0 和 height 之间变化，箭头跟着旋转
 */
public class HiddenAnimUtils {

    private final View hideView;
    private final View arrow;
    private final int height;

    private HiddenAnimUtils(Context context, View hideView, View arrow, int height) {
        this.hideView = hideView;
        this.arrow = arrow;
        this.height = height;
    }

    public static HiddenAnimUtils newInstance(Context context, View hideView, View arrow, int height) {
        return new HiddenAnimUtils(context, hideView, arrow, height);
    }

    public void toggle() {
        // Anything not VISIBLE, including INVISIBLE, counts as closed and opens.
        boolean open = hideView.getVisibility() != View.VISIBLE;
        if (arrow != null) {
            arrow.animate().rotation(open ? 0 : 180).setDuration(300).start();
        }
        if (open) {
            // Made visible before animating so the growing height is drawn from the first frame.
            hideView.setVisibility(View.VISIBLE);
        }
        ValueAnimator animator = ValueAnimator.ofInt(open ? 0 : height, open ? height : 0);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams params = hideView.getLayoutParams();
            params.height = (int) a.getAnimatedValue();
            hideView.setLayoutParams(params);
            // Hiding only once the height reaches 0 keeps the view drawn while it shrinks.
            if (!open && params.height == 0) {
                hideView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }
}
