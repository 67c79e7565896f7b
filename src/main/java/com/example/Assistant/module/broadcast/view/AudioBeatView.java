/*
 * Drives a level-meter bar by animating the height of an inflated inner layout. setProgress clamps
 * its input to 0..1 and scales it to a 120 dp maximum. A target above the current height animates
 * the bar up over 300 ms, and when that rise ends downAnimator drops it back to 0 over another 300
 * ms. Both animators write the shared realTimeHeight field, so a new rise cancels any running fall
 * first.
 */
package com.example.Assistant.module.broadcast.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.example.Assistant.R;
import com.example.Assistant.utils.DensityUtil;

public class AudioBeatView extends LinearLayout {

    private ValueAnimator downAnimator;
    private int height;
    /**
     * Current bar height in pixels, updated on every animation frame and used as the start of the
     * next rise or fall.
     */
    private int realTimeHeight;
    private LinearLayout audioBeatView;

    public AudioBeatView(Context context) {
        super(context);
        init(context);
    }

    public AudioBeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioBeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.broadcast_audio_beat_view, this);
        audioBeatView = findViewById(R.id.broadcast_audio_beat_view);
        // Maximum bar height, 120 dp converted to pixels.
        height = DensityUtil.dip2px(context, 120);
    }

    public void setProgress(float progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        Log.e("TAG", "aaaaaaaaaaa: " + progress );
        Log.e("TAG", "wwwwwwwwww: " + height );
        // For example, progress 0.5 with a height of 240 px gives 120 px.
        int animHeight = ((int) (progress * height));
        Log.e("TAG", "animHeight: " + animHeight );
        // Only a value above the current height starts an animation; lower or equal values are
        // ignored, so an ongoing fall continues undisturbed.
        if (realTimeHeight < animHeight) {
            // Stops the fall so it and the new rise do not both write realTimeHeight.
            if (downAnimator != null) {
                downAnimator.cancel();
            }
            // Starting from realTimeHeight continues from wherever the bar currently is, so it
            // does not jump.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(realTimeHeight, animHeight);
            valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(animation -> {
                // Applying the value through layout params makes the inner view resize on each
                // frame.
                realTimeHeight = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) audioBeatView.getLayoutParams();
                layoutParams.height = realTimeHeight;
                audioBeatView.setLayoutParams(layoutParams);
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Chains the fall right after the rise.
                    downAnimator();
                }
            });
            valueAnimator.start();
        }


    }

    /**
     * Does nothing when the bar is already at 0.
     */
    public void downAnimator() {
        if (realTimeHeight > 0) {
            // Kept in a field so that setProgress can cancel it when a new rise arrives.
            downAnimator = ValueAnimator.ofInt(realTimeHeight, 0);
            downAnimator.setDuration(300);
            downAnimator.addUpdateListener(animation -> {
                realTimeHeight = (int) animation.getAnimatedValue();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) audioBeatView.getLayoutParams();
                layoutParams.height = realTimeHeight;
                audioBeatView.setLayoutParams(layoutParams);
            });
            downAnimator.start();
        }
    }
}
