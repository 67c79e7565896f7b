/*
 * Draws a grouped bar chart with three bars per x category from a RaiseAnalyseState, whose online,
 * offline and exceed lists arrive as strings. The constructor applies fixed chart settings once.
 * setShow turns each list into bar entries, installs a GradientBarChartRenderer, then calls
 * setAxis, setLegend and setData in that order. setAxis and setData share one geometry: groups
 * start at x = 0.5 and each is 1.1 units wide. The axis limits and the label formatter only line
 * up with the bars while the bar width and spaces in setData stay as they are.
 */
package com.example.Assistant.module.raise.manager;

import android.graphics.Color;

import com.example.Assistant.module.labour.manager.GradientBarChartRenderer;
import com.example.Assistant.module.raise.entity.RaiseAnalyseState;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RaiseBarChartManager{
    private BarChart barChart;
    private XAxis xAxis;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private Legend legend;

    /**
     * The base settings are applied as soon as the manager is created, before any data is given
     * through setShow.
     */
    public RaiseBarChartManager(BarChart barChart) {
        this.barChart = barChart;
        initBarChart();
    }
    /**
     * 初始化图表
     */
    public void initBarChart(){
        // An empty description text keeps the chart's description label from showing any text.
        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDragEnabled(true);
        barChart.setTouchEnabled(true);
        barChart.setScaleEnabled(false);//设置是否可以缩放
        barChart.setPinchZoom(false);//设置是否x轴y轴可以一起放大
        barChart.animateY(1500);
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);
        barChart.setScaleEnabled(false);//设置是否可以缩放
        barChart.setPinchZoom(false);//设置是否x轴y轴可以一起放大
        barChart.invalidate();
    }

    /**
     * 设置数据显示
     * @param raiseAnalyseState
     */
    public void setShow(RaiseAnalyseState raiseAnalyseState) {
        // Can be called again with new data; each call builds fresh entry lists, a new renderer
        // and a new BarData. A null state, or a null or empty list, is replaced by one empty label
        // or one zero entry at x 0, so setData always gets three data sets. Each string goes
        // through Float.valueOf, which throws for null or non-numeric text.
        List<String> xAxisValues = new ArrayList<>();
        List<BarEntry> Values1 = new ArrayList<>();//企业状态为在线
        List<BarEntry> Values2 = new ArrayList<>();//企业状态为离线
        List<BarEntry> Values3 = new ArrayList<>();//企业状态为超标

        // 检查并设置X轴数据
        if (raiseAnalyseState != null && raiseAnalyseState.getxAxisData() != null && raiseAnalyseState.getxAxisData().size() > 0) {
            for (int i = 0; i < raiseAnalyseState.getxAxisData().size(); i++) {
                xAxisValues.add(raiseAnalyseState.getxAxisData().get(i));
            }
        } else {
            // With no categories, one empty label keeps the axis at a single group, matching the
            // single zero entries below.
            xAxisValues.add(""); // 设置默认数据或空文本
        }
        // 检查并设置在线数据
        if (raiseAnalyseState != null && raiseAnalyseState.getOnlineData() != null && raiseAnalyseState.getOnlineData().size() > 0) {
            for (int i = 0; i < raiseAnalyseState.getOnlineData().size(); i++) {
                float value = Float.valueOf(raiseAnalyseState.getOnlineData().get(i));
                // The index only fixes the order of the entries. groupBars in setData moves every
                // entry to its own slot inside its group.
                Values1.add(new BarEntry(i, value));
            }
        } else {
            Values1.add(new BarEntry(0, 0)); // 设置默认数据或空文本
        }

        // 检查并设置离线数据
        if (raiseAnalyseState != null && raiseAnalyseState.getOfflineData() != null && raiseAnalyseState.getOfflineData().size() > 0) {
            for (int i = 0; i < raiseAnalyseState.getOfflineData().size(); i++) {
                float value = Float.valueOf(raiseAnalyseState.getOfflineData().get(i));
                Values2.add(new BarEntry(i, value));
            }
        } else {
            Values2.add(new BarEntry(0, 0)); // 设置默认数据或空文本
        }

        // 检查并设置超标数据
        if (raiseAnalyseState != null && raiseAnalyseState.getExceedData() != null && raiseAnalyseState.getExceedData().size() > 0) {
            for (int i = 0; i < raiseAnalyseState.getExceedData().size(); i++) {
                float value = Float.valueOf(raiseAnalyseState.getExceedData().get(i));
                Values3.add(new BarEntry(i, value));
            }
        } else {
            Values3.add(new BarEntry(0, 0)); // 设置默认数据或空文本
        }
        //1.设置x轴和y轴的样式
        barChart.setDrawBorders(false);  //是否在图表上添加边框
        barChart.setDragEnabled(true);//是否可以拖动
        barChart.setTouchEnabled(true);//可触摸
        barChart.setScaleEnabled(false);//设置是否可以缩放
        barChart.setPinchZoom(false);//设置是否x轴y轴可以一起放大
        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);// 数据描述
        //设置渐变
        GradientBarChartRenderer mChartRender = new GradientBarChartRenderer(barChart, barChart.getAnimator(), barChart.getViewPortHandler());
        // A new renderer is installed on every setShow call, and each data set in setData is given
        // two colors.
        barChart.setRenderer(mChartRender);
        //2.设置轴
        setAxis(xAxisValues);
        //3.设置图例
        setLegend();
        //4.设置数据
        setData(Values1, Values2, Values3);
    }

    private void setAxis(List<String> xValues) {
        xAxis = barChart.getXAxis();
        // Each group is 1.1 units wide from x = 0.5, so group i is centred at 1.05 + 1.1 * i.
        IAxisValueFormatter iAxisValueFormatter = new IndexAxisValueFormatter(xValues) {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis position back to a label index. Example: group 1 is centred at
                // 2.15, and (2.15 - 1.05) / 1.1 = 1, so xValues[1] is drawn. Positions that round
                // outside the list are left to IndexAxisValueFormatter's own out-of-range
                // handling.
                return super.getFormattedValue(Math.round((value - 1.05f) / 1.1f), axis);
            }
        };
        // The code below requests one label per category and ends the axis at the right edge of
        // the last group: with 3 categories, 0.5 + 1.1 * 3 = 3.8.
        xAxis.setValueFormatter(iAxisValueFormatter);
        // 设置x轴的刻度数
        xAxis.setLabelCount(xValues == null ? 0 : xValues.size());
        //x轴坐标最大值
        xAxis.setAxisMaximum(xValues == null ? 0 : 0.5f + 1.1f * xValues.size());
        //x轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //x轴上坐标之间的格网线
        xAxis.setDrawGridLines(false);
        //不绘制坐标轴线
        xAxis.setDrawAxisLine(false);
        //x轴网格线的颜色
        xAxis.setGridColor(Color.parseColor("#DDDDDD"));
        //x轴坐标的颜色
        xAxis.setTextColor(Color.parseColor("#666666"));
        //x轴坐标的大小
        xAxis.setTextSize(10);

        // Labels step by at least 1.1 x units, the width of each bar group (see setData).
        xAxis.setGranularity(1.1f);
        // Matches the fromX of 0.5 passed to groupBars, so the first group starts at the left edge
        // of the axis.
        xAxis.setAxisMinimum(0.5f);

        leftYAxis = barChart.getAxisLeft();
        rightYaxis = barChart.getAxisRight();
        // Only the left y axis is shown, and both start at 0 so the bars rise from the baseline.
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setEnabled(false);
        rightYaxis.setDrawGridLines(false);
        leftYAxis.setAxisMinimum(0f);//设置y轴的最小值
        leftYAxis.setAxisLineColor(Color.parseColor("#DDDDDD"));
        leftYAxis.setTextColor(Color.parseColor("#666666"));
        leftYAxis.setTextSize(10);
        leftYAxis.setGridColor(Color.parseColor("#DDDDDD"));
    }

    /**
     * 设置图例
     */
    private void setLegend() {
        // 设置显示图例
        legend = barChart.getLegend();
        // Form NONE, together with the empty labels given to every data set, leaves the legend
        // with no marker and no text.
        legend.setDrawInside(false);
        //设置图例形式
        legend.setForm(Legend.LegendForm.NONE);
    }

    /**
     * 设置数据显示
     */
    private void setData(List<BarEntry> Value1, List<BarEntry> Value2, List<BarEntry> Value3) {
        //首先定义数据集，即不同的柱子组
        List<IBarDataSet> dataSets = new ArrayList<>();

        BarDataSet dataSet0 = new BarDataSet(Value1, "");
        dataSet0.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            // The cast truncates toward zero: 12.7 shows as 12, and -0.5 as 0.
            int result=(int) value;
            return String.valueOf(result);
        });
        dataSet0.setValueTextColor(Color.parseColor("#666666"));
        dataSet0.setColors(new int[]{Color.parseColor("#8FDECB"), Color.parseColor("#51AF99")});
        dataSet0.setValueTextSize(10);
        //第二组
        BarDataSet dataSet1 = new BarDataSet(Value2, "");
        dataSet1.setValueTextColor(Color.parseColor("#666666"));
        dataSet1.setValueTextSize(10);
        dataSet1.setColor(Color.parseColor("#639AF4"));
        dataSet1.setColors(new int[]{Color.parseColor("#F0E5A0"), Color.parseColor("#F7F2CF")});
        dataSet1.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            int result=(int) value;
            return String.valueOf(result);
        });


        //第三组
        BarDataSet dataSet2 = new BarDataSet(Value3, "");
        dataSet2.setValueTextColor(Color.parseColor("#666666"));
        dataSet2.setValueTextSize(10);
        dataSet2.setColor(Color.parseColor("#639AF4"));
        dataSet2.setColors(new int[]{Color.parseColor("#4FAAF8"), Color.parseColor("#A7D4FB")});
        dataSet2.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            int result=(int) value;
            return String.valueOf(result);
        });
        dataSets.add(dataSet0);
        dataSets.add(dataSet1);
        dataSets.add(dataSet2);
        // The order added fixes the bar order inside each group: online, offline, exceed. With
        // 0.2-wide bars, groupBars(0.5, 0.2, 0.1) makes each group 3 * (0.2 + 0.1) + 0.2 = 1.1
        // units wide, which is the figure setAxis relies on.
        BarData data = new BarData(dataSets);
        //设置所有dataSet内数据实际的宽度
        data.setBarWidth(0.2f);// x轴每个柱子所占百分比
        //设置dataSets组与组之间见的间隙比例比
        data.groupBars(0.5f, 0.2f, 0.1f);
        barChart.setData(data);
        // At most 4 x units, a little over three groups, are visible at once. Zoom is off, so the
        // user reaches the rest by dragging.
        barChart.setVisibleXRange(0, 4);
    }

}
