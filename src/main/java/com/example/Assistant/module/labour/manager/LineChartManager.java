/*
 * Draws one attendance line from any of three data shapes. Each public method maps its items to
 * IncomeBean value and label pairs and hands them to show. show stores the context and chart in
 * fields, then runs initLineChart, setAxis and setData in that order; the later two read those
 * fields, so they only work after show has set them. An empty input becomes a single zero point
 * with a blank label. One manager can serve several charts, but the fields hold the chart from the
 * latest call.
 */
package com.example.Assistant.module.labour.manager;

import android.content.Context;
import android.graphics.Color;

import com.example.Assistant.R;
import com.example.Assistant.module.labour.entity.IncomeBean;
import com.example.Assistant.module.labour.entity.LabourAnalyse;
import com.example.Assistant.module.labour.entity.LabourMonthAnalyse;
import com.example.Assistant.module.labour.entity.LabourWeekAnalyse;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 劳务用工情况折线图：按工种（日）、按天（周）、按月各画一条出勤人数折线。
 */
public class LineChartManager {
    /**
     * Both fields are set by show on every call and are null until the first call. setData reads
     * context to load the fill drawable.
     */
    private Context context;
    private LineChart lineChart;

    /**
     * 日数据：各工种出勤人数
     */
    public void setLineChart(Context context, LineChart lineChart, List<LabourAnalyse.WorkNameAndCount> list) {
        List<IncomeBean> beans = new ArrayList<>();
        // A null list is treated like an empty one and ends up as the single zero point added in
        // show.
        if (list != null) {
            for (LabourAnalyse.WorkNameAndCount item : list) {
                beans.add(new IncomeBean(item.getCount(), item.getWorkName()));
            }
        }
        show(context, lineChart, beans);
    }

    /**
     * 周数据：近七天每天出勤人数
     */
    public void setWeekLineChart(Context context, LineChart lineChart, List<LabourWeekAnalyse> list) {
        List<IncomeBean> beans = new ArrayList<>();
        // The list must not be null, because the for-each reads it directly.
        for (LabourWeekAnalyse item : list) {
            beans.add(new IncomeBean(item.getCount(), item.getWeeks()));
        }
        show(context, lineChart, beans);
    }

    /**
     * 月数据：每月出勤人数
     */
    public void setMonthLineChart(Context context, LineChart lineChart, List<LabourMonthAnalyse> list) {
        List<IncomeBean> beans = new ArrayList<>();
        for (LabourMonthAnalyse item : list) {
            beans.add(new IncomeBean(item.getCount(), item.getMonths()));
        }
        show(context, lineChart, beans);
    }

    /**
     * 初始化图表并显示一条折线；没有数据时显示一个 0 点
     */
    private void show(Context context, LineChart lineChart, List<IncomeBean> beans) {
        this.context = context;
        this.lineChart = lineChart;
        // The placeholder gives the axis one blank label and the line one point at (0, 0), so the
        // chart is never built from zero entries.
        if (beans.size() == 0) {
            beans.add(new IncomeBean(0f, ""));
        }
        List<String> xList = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        // The x value is the list index, so label i in xList lines up with entry i. For example,
        // seven weekly items give x values 0 to 6.
        for (int i = 0; i < beans.size(); i++) {
            xList.add(beans.get(i).getX());
            entries.add(new Entry(i, beans.get(i).getValue()));
        }
        initLineChart();
        setAxis(xList);
        setData(entries);
    }

    private void initLineChart() {
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.animateY(1500);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
    }

    private void setAxis(List<String> xList) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
        xAxis.setLabelCount(xList.size());
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#666666"));
        xAxis.setAxisLineColor(Color.parseColor("#666666"));
        // Starting at 0 keeps the first point, whose x is index 0, on the left edge.
        xAxis.setAxisMinimum(0);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(10);
        xAxis.setDrawGridLines(false);

        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setDrawInside(false);

        YAxis leftYAxis = lineChart.getAxisLeft();
        YAxis rightYAxis = lineChart.getAxisRight();
        rightYAxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setTextColor(Color.parseColor("#666666"));
        leftYAxis.setTextSize(10);
    }

    private void setData(List<Entry> entries) {
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setColor(Color.parseColor("#51AF99"));
        lineDataSet.setCircleColor(Color.parseColor("#51AF99"));
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleRadius(3f);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setValueTextSize(10f);
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Counts are drawn truncated to whole numbers, so 12.0 shows as 12.
        lineDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> String.valueOf((int) value));
        lineDataSet.setDrawFilled(true);
        // Uses the context saved by show. The filled area under the curve is painted with this
        // drawable.
        lineDataSet.setFillDrawable(context.getResources().getDrawable(R.drawable.fade_blue));
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        lineChart.setData(new LineData(dataSets));
        // At most six x units are visible at once, so more than seven points need horizontal
        // dragging, which initLineChart enables.
        lineChart.setVisibleXRange(0, 6);
        lineChart.invalidate();
    }
}
