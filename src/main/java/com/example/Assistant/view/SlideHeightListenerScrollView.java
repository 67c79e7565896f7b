/*
 * ScrollView that maps its vertical scroll offset to the background alpha of an attached bar,
 * updating on every scroll change and once when the bar is attached.
 */
package com.example.Assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 滚动时顶部栏随滑动距离由透明渐变为不透明
 */
public class SlideHeightListenerScrollView extends ScrollView {

    private LinearLayout barView;

    public SlideHeightListenerScrollView(Context context) {
        super(context);
    }

    public SlideHeightListenerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 跟随滑动变化透明度的顶部栏 */
    public void setBarView(LinearLayout barView) {
        this.barView = barView;
        setBarAlpha(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        setBarAlpha(t);
    }

    private void setBarAlpha(int scrollY) {
        if (barView == null || barView.getBackground() == null) {
            return;
        }
        // Clamped to at least 1 so a bar not yet laid out, with height 0, does not divide by zero;
        // with a 150 px bar, scrolling 75 px gives alpha 127, and anything from 150 px on gives
        // 255.
        int height = Math.max(barView.getHeight(), 1);
        // mutate keeps this alpha change from reaching other views that share the drawable's
        // state.
        barView.getBackground().mutate().setAlpha(Math.min(255, scrollY * 255 / height));
    }
}
