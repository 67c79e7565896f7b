package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/** Stand-in for MPAndroidChart's ViewPortHandler (the library is not served): nothing is zoomed or moved. */
public class ViewPortHandler {

    /** When asked, invalidates the chart view; returns the given matrix. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }
}
