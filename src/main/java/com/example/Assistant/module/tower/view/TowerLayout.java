/*
 * Hosts a CargoLayout inflated from tower_layout and animates it to show crane data:
 * setCargoLayoutMargins slides it sideways through its left margin, and setLineHeight stretches
 * its yellow line downward. Both take a percentage, clamp it to 0–100, scale it to a pixel
 * maximum, and run a 2-second animator that cancels any animator of the same kind still running.
 */
package com.example.Assistant.module.tower.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.example.Assistant.R;
import com.example.Assistant.utils.DensityUtil;

/*
* 塔吊监测数据的控件
* */

public class TowerLayout extends FrameLayout {


    private CargoLayout cargoLayout;

    // 小车最大移动距离
    private int carMaxMoveX = DensityUtil.dip2px(getContext(), 100);
    /**
     * These initializers run after the FrameLayout constructor, so getContext() is already set;
     * the limits are 100 dp sideways and 250 dp down, converted to pixels.
     */
    private int carMaxMoveY = DensityUtil.dip2px(getContext(), 250);

    // 当前正在运行的动画
    private ValueAnimator marginAnimation;
    private ValueAnimator lineAnimation;

    public TowerLayout(Context context) {
        super(context);
        init(context);
    }

    public TowerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TowerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    public CargoLayout getCargoLayout() {
        return cargoLayout;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.tower_layout, this);
        // The cast requires the view with this id in tower_layout to be a CargoLayout;
        // setCargoLayoutMargins further requires its parent to be a LinearLayout.
        cargoLayout = (CargoLayout) findViewById(R.id.tower_cargo_layout);
    }

    /**
     * 获取距离原点的距离，实现货车小车的移动
     * @param distance 距离百分比（0-100）
     */
    public void setCargoLayoutMargins(int distance) {

        if (distance < 0) {
            distance = 0;
        } else if (distance > 100) {
            distance = 100;
        }

        // Percentage to pixels, e.g. at a density of 3 carMaxMoveX is 300, so 50 gives a 150 px
        // left margin.
        distance = (int) (carMaxMoveX * ((float) distance / 100));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cargoLayout.getLayoutParams();
        // Cancelling the previous animator keeps two animations from writing the same margin at
        // once.
        if (marginAnimation != null) {
            marginAnimation.cancel();
        }
        ValueAnimator animation = ValueAnimator.ofObject(null, params.leftMargin, distance);
        marginAnimation = animation;
        animation.setDuration(2000);
        // Each frame writes into the view's own params object and posts setLayoutParams so the new
        // margin triggers a layout pass.
        animation.addUpdateListener(value -> {
            params.setMargins((int) value.getAnimatedValue(), 0, 0, 0);
            post(() -> cargoLayout.setLayoutParams(params));
        });
        animation.start();
    }


    public void setLineHeight(int length) {
        if (length < 0) {
            length = 0;
        } else if (length > 100) {
            length = 100;
        }

        // For example at a density of 2 carMaxMoveY is 500, so 40 gives a 200 px line.
        length = (int) (carMaxMoveY * ((float) length / 100));

        if (lineAnimation != null) {
            lineAnimation.cancel();
        }
        // The stored height starts as WRAP_CONTENT, a negative constant, so it is raised to 0 to
        // give the animation a valid start value.
        ValueAnimator animation = ValueAnimator.ofObject(null, Math.max(0, cargoLayout.getYellowLineHeight()), length);
        lineAnimation = animation;
        animation.setDuration(2000);
        animation.addUpdateListener(value -> {
            post(() -> cargoLayout.setYellowLineHeight((int) value.getAnimatedValue()));
        });
        animation.start();
    }


    /**
     * Same unconstrained measurement as CargoLayout.getViewHeight.
     */
    public int getViewHeight(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    public int getViewWidth(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredWidth();
    }
}
