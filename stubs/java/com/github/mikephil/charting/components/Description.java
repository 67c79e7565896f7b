package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description (the library is not served): its text is not drawn. */
public class Description extends ComponentBase {

    public void setText(String text) {
    }
}
