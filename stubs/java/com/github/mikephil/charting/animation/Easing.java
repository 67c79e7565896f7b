package com.github.mikephil.charting.animation;

/** Stand-in for MPAndroidChart 3.0's Easing (the library is not served): only the easing option the app names. */
public class Easing {

    public enum EasingOption {
        Linear
    }
}
