package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's XAxis (the library is not served): also keeps where the labels go. */
public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    private XAxisPosition mPosition = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.mPosition = position;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }
}
