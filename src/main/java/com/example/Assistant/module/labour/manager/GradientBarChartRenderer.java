/*
 * A BarChartRenderer subclass that adds only a constructor passing the chart, animator and
 * view-port handler straight to the base class. All drawing is left to the base renderer;
 * BarChartManager installs this class with setRenderer.
 */
package com.example.Assistant.module.labour.manager;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 渐变柱状图渲染器（数据集的两种颜色为渐变起止色）。图表库在此为替身，不绘制，故没有绘制代码。
 */
public class GradientBarChartRenderer extends BarChartRenderer {

    public GradientBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
}
