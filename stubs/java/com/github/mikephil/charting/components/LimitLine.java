package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart's LimitLine (the library is not served): the app only declares fields of this type. */
public class LimitLine {
}
