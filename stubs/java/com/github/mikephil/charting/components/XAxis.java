package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's XAxis (the library is not served): where the labels go is ignored. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
