/*
 * Draws three smoothed lines from a RaiseAnalyseRealTime: its pmbig, pmsmall and noise data, which
 * arrive as strings, over labels from its axis data. setLineChart is the only public method. It
 * stores the chart, converts the lists into entries with the list index as x, then runs
 * initLineChart, setAxis and setData, which all work on the stored chart. setChartFillDrawable
 * acts only on a chart that already holds data.
 */
package com.example.Assistant.module.raise.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.example.Assistant.module.raise.entity.RaiseAnalyseRealTime;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class RaiseLineChartManager {
    private LineChart lineChart;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private Legend legend;
    private LimitLine limitLine;
    private XAxis xAxis;

    /**
     * The private helpers read the lineChart field set on the next line, so this must run first.
     * Missing or empty lists become one empty label or one zero point, so setData always gets
     * three data sets. Each value goes through Float.valueOf, which throws for null or non-numeric
     * text.
     */
    public void setLineChart(Context context, LineChart lineChart, RaiseAnalyseRealTime raiseAnalyseRealTime) {
        this.lineChart = lineChart;
        List<Entry> Values1 = new ArrayList<>();//PMbig
        List<Entry> Values2 = new ArrayList<>();//PMsmall
        List<Entry> Values3 = new ArrayList<>();//噪声
        List<String> xAxisValues = new ArrayList<>();

        if (raiseAnalyseRealTime != null && raiseAnalyseRealTime.getAxisData() != null && raiseAnalyseRealTime.getAxisData().size() > 0) {
            for (int i = 0; i < raiseAnalyseRealTime.getAxisData().size(); i++) {
                xAxisValues.add(raiseAnalyseRealTime.getAxisData().get(i));
            }
        } else {
            // Keeps one label so the axis matches the single zero points added below.
            xAxisValues.add(""); // 设置默认数据或空文本
        }
        // 检查并设置PMbig数据
        if (raiseAnalyseRealTime != null && raiseAnalyseRealTime.getPmbigData() != null && raiseAnalyseRealTime.getPmbigData().size() > 0) {
            for (int i = 0; i < raiseAnalyseRealTime.getPmbigData().size(); i++) {
                float value = Float.valueOf(raiseAnalyseRealTime.getPmbigData().get(i));
                // x stays the list index, so point i sits under label i. Example: with axis data
                // ["a", "b"], the first two pmbig values are drawn at x 0 and x 1, under "a" and
                // "b".
                Values1.add(new Entry(i, value));
            }
        } else {
            Values1.add(new Entry(0, 0)); // 设置默认数据或空文本
        }

        // 检查并设置PMsmall数据
        if (raiseAnalyseRealTime != null && raiseAnalyseRealTime.getPmsmallData() != null && raiseAnalyseRealTime.getPmsmallData().size() > 0) {
            for (int i = 0; i < raiseAnalyseRealTime.getPmsmallData().size(); i++) {
                float value = Float.valueOf(raiseAnalyseRealTime.getPmsmallData().get(i));
                Values2.add(new Entry(i, value));
            }
        } else {
            Values2.add(new Entry(0, 0)); // 设置默认数据或空文本
        }

        // 检查并设置噪声数据
        if (raiseAnalyseRealTime != null && raiseAnalyseRealTime.getNoiseData() != null && raiseAnalyseRealTime.getNoiseData().size() > 0) {
            for (int i = 0; i < raiseAnalyseRealTime.getNoiseData().size(); i++) {
                float value = Float.valueOf(raiseAnalyseRealTime.getNoiseData().get(i));
                Values3.add(new Entry(i, value));
            }
        } else {
            Values3.add(new Entry(0, 0)); // 设置默认数据或空文本
        }


        // Order matters: setAxis uses the labels built above, and setData runs last, replacing any
        // earlier data on the chart.
        initLineChart();
        setAxis(xAxisValues);
        setData(Values1, Values2, Values3);
    }
    /**
     * 初始化图表
     */
    private void initLineChart() {
        // 是否绘制背景
        lineChart.setDrawGridBackground(false);
        //是否显示边界
        lineChart.setDrawBorders(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        //动画
        lineChart.animateY(1500);
        lineChart.setScaleEnabled(false);   //不可以缩放
        lineChart.setPinchZoom(false);//设置是否x轴y轴可以一起放大
        //设置描述
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(description);
    }

    /**
     * 设置坐标轴
     *
     * @param xValues
     */
    private void setAxis(List<String> xValues) {
        xAxis = lineChart.getXAxis();
        IAxisValueFormatter iAxisValueFormatter = new IndexAxisValueFormatter(xValues);
        // Label i comes from index i of xValues. The label count set below is one per value, and
        // xValues is never empty here. The axis starts at 0 with granularity 1, so labels fall on
        // whole indices, where the points are.
        xAxis.setValueFormatter(iAxisValueFormatter);
        // 设置x轴的刻度数
        xAxis.setLabelCount(xValues.size());
        // 设置x轴的显示位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置x轴网格线的颜色
        xAxis.setGridColor(Color.parseColor("#DDDDDD"));
        //设置x轴显示标签的颜色
        xAxis.setTextColor(Color.parseColor("#666666"));
        //设置x轴的颜色
        xAxis.setAxisLineColor(Color.parseColor("#666666"));
        //设置x轴的最小值
        xAxis.setAxisMinimum(0f);
        //设置x轴的间隔，若设置为1，则如果能显示所有值则会显示所有值
        xAxis.setGranularity(1f);
        //设置x轴显示标签的大小
        xAxis.setTextSize(10);
        //不显示坐标轴网格线
        xAxis.setDrawGridLines(false);
        //图例
        legend = lineChart.getLegend();
        //设置图例值的大小
        legend.setTextSize(10);
        //设置图例显示的位置：左下角，横置
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        // Legend sits at the bottom left in one row, and form NONE means no marker is drawn next
        // to the empty data set labels.
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        //设置为false，图例不绘制在图表内部
        legend.setDrawInside(false);
        //设置图例样式，默认为方形
        legend.setForm(Legend.LegendForm.NONE);

        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();
        // Only the left y axis is shown; it starts at 0 and draws horizontal grid lines.
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setDrawGridLines(false);
        rightYaxis.setEnabled(false);
        leftYAxis.setAxisMinimum(0f);
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setTextColor(Color.parseColor("#666666"));//字体颜色
        leftYAxis.setTextSize(10);//设置字体大小
    }

    /**
     * 设置数据
     * lineDataSet()是一个设置折线样式的类，该类源码是一个集合类，因此可以添加多组数据，实现多条折线
     *
     * @param Values1
     * @param Values2
     * @param Values3
     */
    private void setData(List<Entry> Values1, List<Entry> Values2, List<Entry> Values3) {
        // Each line shares the styling from getLineDataSet and then gets its own color for both
        // the line and its circles. The order added makes data set index 0 the pmbig line.
        LineDataSet lineDataSet1 = getLineDataSet(Values1);
        LineDataSet lineDataSet2 = getLineDataSet(Values2);
        LineDataSet lineDataSet3 = getLineDataSet(Values3);
        lineDataSet1.setColor(Color.parseColor("#51AF99"));
        lineDataSet1.setCircleColor(Color.parseColor("#51AF99"));
        lineDataSet2.setColor(Color.parseColor("#F0E5A0"));
        lineDataSet2.setCircleColor(Color.parseColor("#F0E5A0"));
        lineDataSet3.setColor(Color.parseColor("#4FAAF8"));
        lineDataSet3.setCircleColor(Color.parseColor("#4FAAF8"));

        LineData lineData = new LineData();
        lineData.addDataSet(lineDataSet1);
        lineData.addDataSet(lineDataSet2);
        lineData.addDataSet(lineDataSet3);
        lineChart.setData(lineData);
        // At most 6 x units, that is 7 consecutive points, are visible at once. Zoom is off, so
        // the user moves through the rest by dragging.
        lineChart.setVisibleXRange(0, 6);
    }

    /**
     * LineDataSet 类用于设置折线样式，源码是一个集合类，因此可以用来添加多个折线
     *
     * @param yValues   y轴值集合
     */
    private LineDataSet getLineDataSet(List<Entry> yValues) {
        // lineDataSet 用来表示一组数据以及跟该组数据有关的设置
        LineDataSet lineDataSet = new LineDataSet(yValues, "");
        // 坐标点之间的线的宽度
        lineDataSet.setLineWidth(1f);
        // 坐标点圆的半径
        lineDataSet.setCircleRadius(3f);
        // 坐标点空心
        lineDataSet.setDrawCircleHole(true);
        //数值的字体大小
        lineDataSet.setValueTextSize(10);
        // No fill is drawn here; setChartFillDrawable turns the fill on for data set 0 afterwards.
        lineDataSet.setDrawFilled(false);
        // 图例形状的线宽和大小
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(10);

        /*设置曲线模式的部分*/
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //设置显示每个点的具体数字
        lineDataSet.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            // Point labels are cast to int, which truncates: 35.8 is shown as 35.
            int result=(int) value;
            return String.valueOf(result);
        });
        return lineDataSet;
    }
    /**
     * 设置曲线填充的颜色
     *
     * @param chart
     * @param drawable
     */
    private void setChartFillDrawable(LineChart chart, Drawable drawable) {
        // Does nothing until setData has run. Data set 0 is the pmbig line, so only that line is
        // filled, and invalidate redraws the chart with the fill.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            chart.invalidate();
        }
    }
}
