/*
 * Shows a lift graphic and slides its box image up to a height given as a fraction of a fixed
 * 160dp travel. Each startAnimation call runs a three-second move from the last target, kept in
 * height, to the new one, so calls chain from wherever the box was last sent.
 */
package com.example.Assistant.module.elevator.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.Assistant.R;
import com.example.Assistant.utils.DensityUtil;

public class LiftMomentDataView extends RelativeLayout {

    private ImageView mIvLiftBoxTwo;
    private ImageView mIvLiftMainBody;
    private int mLiftHeight;
    /**
     * Last translationY target in pixels, where negative means upward; it starts at 0, so the
     * first animation begins at the bottom.
     */
    private float height;

    public LiftMomentDataView(Context context) {
        super(context);
        intiView(context);
    }

    public LiftMomentDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intiView(context);
    }

    public LiftMomentDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intiView(context);
    }

    private void intiView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lift_moment_data_view, this);
        mIvLiftBoxTwo = (ImageView) findViewById(R.id.iv_lift_box_two);
        mIvLiftMainBody = (ImageView) findViewById(R.id.iv_lift_main_body);

        // Full travel in pixels, reached when distancePercentage is 1.
        mLiftHeight = DensityUtil.dip2px(context, 160f);
    }

    /**
     * 开始动画
     *
     * @param distancePercentage 自第0层高度的百分比
     */
    public void startAnimation(float distancePercentage) {
        ObjectAnimator translationX = ObjectAnimator.ofFloat(mIvLiftBoxTwo, "translationX", 0, 0);
        // Example at 3x density: mLiftHeight is 480px, so 0.5 animates from the previous height to
        // -240. height is reassigned only after this animator has read the old value.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mIvLiftBoxTwo, "translationY", height, -mLiftHeight * distancePercentage);

        height = -(distancePercentage * mLiftHeight);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationX, translationY);
        set.setDuration(3000);
        set.start();
    }
}
