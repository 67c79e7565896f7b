package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart's ChartAnimator (the library is not served): handed to renderers; nothing is animated. */
public class ChartAnimator {
}
