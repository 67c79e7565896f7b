package com.github.mikephil.charting.interfaces.dataprovider;

/** Stand-in for MPAndroidChart's BarDataProvider (the library is not served): a chart that holds bar data. */
public interface BarDataProvider {
}
