package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Description (the library is not served): keeps its text. */
public class Description extends ComponentBase {

    private String mText = "";

    public void setText(String text) {
        this.mText = text;
    }

    public String getText() {
        return mText;
    }
}
