/*
 * Adds nothing to LwCircleView: both constructors only forward, so the ring drawing and progress
 * clamping are inherited unchanged.
 */
package com.example.Assistant.Messages.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.Assistant.Projects.view.LwCircleView;

/**
 * 人员页的环形进度，画法同 LwCircleView
 */
public class RyCircleView extends LwCircleView {

    public RyCircleView(Context context) {
        super(context);
    }

    public RyCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
