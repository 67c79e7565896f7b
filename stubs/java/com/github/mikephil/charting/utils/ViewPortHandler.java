package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Stand-in for MPAndroidChart's ViewPortHandler (the library is not served): keeps the touch matrix it is given. */
public class ViewPortHandler {

    private final Matrix mMatrixTouch = new Matrix();

    /** Takes over the given matrix and, when asked, invalidates the chart view. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        mMatrixTouch.set(newMatrix);
        if (invalidate) {
            chart.invalidate();
        }
        return mMatrixTouch;
    }
}
