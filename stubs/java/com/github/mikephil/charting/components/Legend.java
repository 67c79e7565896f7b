package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's Legend (the library is not served): form and placement are ignored, nothing is drawn. */
public class Legend extends ComponentBase {

    public enum LegendForm { NONE, SQUARE }

    public enum LegendHorizontalAlignment { LEFT, CENTER }

    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendOrientation { HORIZONTAL }

    public void setForm(LegendForm form) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }
}
