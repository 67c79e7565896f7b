/*
 * Scales ViewPager pages by their distance from the centered slot, from full size at the center
 * down to 0.87 at one page width away. Pages further off are held at the minimum scale.
 */
package com.example.Assistant.Application.util;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
 
    private static final float MIN_SCALE = 0.87f;
    private static final float MAX_SCALE = 1f;
    @Override
    public void transformPage(View view, float position) {
        if (Math.abs(position) <= 1) {
            // Linear interpolation between the two scales; for example, position 0.5 gives 0.87 +
            // 0.5 × 0.13 = 0.935.
            float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            view.setScaleX(scaleFactor);
            if (position > 0) {
                // Neighbouring pages are shifted about 2 px toward the center, and the centered
                // page (position 0) gets no shift.
                view.setTranslationX(-scaleFactor * 2);
            }else if (position < 0){
                view.setTranslationX(scaleFactor * 2);
            }
            view.setScaleY(scaleFactor);
        } else {
            // Pages more than one width away stay at the minimum size, so they already match when
            // they scroll into view.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
