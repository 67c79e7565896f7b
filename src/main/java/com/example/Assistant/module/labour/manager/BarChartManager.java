/*
 * Draws a grouped bar chart with one pair of bars per work type, men first and then women. The
 * constructor configures the chart once and installs GradientBarChartRenderer. setShow then turns
 * the list into x labels and two entry lists that share the same x index, builds the axes from the
 * labels, and groups the two data sets. A null or empty list still yields one blank group, so the
 * chart always has at least one slot to lay out.
 */
package com.example.Assistant.module.labour.manager;

import android.graphics.Color;

import com.example.Assistant.module.labour.entity.LabourAnalyse;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 按工种分析条形图：每个工种一组男、女两根柱子（渐变色）。
 */
public class BarChartManager {
    private BarChart barChart;

    public BarChartManager(BarChart barChart) {
        this.barChart = barChart;
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDragEnabled(true);
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);
        barChart.animateY(1500);
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);
        // Replaces the default bar renderer. It is given the chart's own animator and view-port
        // handler, so it works from the same animation and viewport state as the chart.
        barChart.setRenderer(new GradientBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler()));
    }

    /**
     * 设置数据显示
     *
     * @param list 各工种的男、女人数
     */
    public void setShow(List<LabourAnalyse.WorkNameInfoStatistics> list) {
        List<String> xValues = new ArrayList<>();
        List<BarEntry> man = new ArrayList<>();
        List<BarEntry> woman = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                xValues.add(list.get(i).getWorkName());
                man.add(new BarEntry(i, list.get(i).getMan()));
                woman.add(new BarEntry(i, list.get(i).getWoman()));
            }
        }
        // Runs for both a null and an empty list. It adds one blank label with two zero bars at x
        // 0, so the axis built from the labels has one slot instead of none.
        if (xValues.size() == 0) {
            xValues.add("");
            man.add(new BarEntry(0, 0));
            woman.add(new BarEntry(0, 0));
        }
        setAxis(xValues);
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet(man, "男", "#8FDECB", "#51AF99"));
        dataSets.add(dataSet(woman, "女", "#F7F2CF", "#F0E5A0"));
        BarData data = new BarData(dataSets);
        data.setBarWidth(0.3f);
        // groupBars takes fromX, groupSpace and barSpace. With two sets, each group spans 0.3 + 2
        // × (0.3 + 0.05) = 1.0, so every work type takes exactly one x unit starting at 0.5. This
        // matches the axis minimum and maximum set in setAxis.
        data.groupBars(0.5f, 0.3f, 0.05f);
        barChart.setData(data);
        barChart.invalidate();
    }

    private void setAxis(List<String> xValues) {
        XAxis xAxis = barChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        xAxis.setLabelCount(xValues.size());
        xAxis.setAxisMinimum(0.5f);
        // With three work types the axis runs from 0.5 to 3.5, one unit per group as laid out by
        // groupBars in setShow.
        xAxis.setAxisMaximum(xValues.size() + 0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setTextSize(10);
        xAxis.setGranularity(1f);
        // Centred labels sit in the middle of each one-unit group, under its pair of bars rather
        // than on a group boundary.
        xAxis.setCenterAxisLabels(true);

        YAxis leftYAxis = barChart.getAxisLeft();
        barChart.getAxisRight().setEnabled(false);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setAxisLineColor(Color.parseColor("#DDDDDD"));
        leftYAxis.setGridColor(Color.parseColor("#DDDDDD"));
        leftYAxis.setTextColor(Color.parseColor("#666666"));
        leftYAxis.setTextSize(10);

        Legend legend = barChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setDrawInside(false);
        // Limits the visible span to four x units. Beyond four work types the chart must be
        // dragged sideways, which the constructor enables.
        barChart.setVisibleXRange(0, 4);
    }

    /**
     * 一组柱子：两种颜色为渐变的起止色，柱上显示整数
     */
    private BarDataSet dataSet(List<BarEntry> entries, String label, String from, String to) {
        BarDataSet set = new BarDataSet(entries, label);
        set.setColors(Color.parseColor(from), Color.parseColor(to));
        set.setValueTextColor(Color.parseColor("#666666"));
        set.setValueTextSize(10);
        // Entry values are floats, and the cast truncates them, so a value label reads 3, not 3.0.
        set.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> String.valueOf((int) value));
        return set;
    }
}
