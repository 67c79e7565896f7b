package com.github.mikephil.charting.renderer;

/** Stand-in for MPAndroidChart's DataRenderer (the library is not served): the type Chart.setRenderer takes; draws nothing. */
public abstract class DataRenderer {
}
