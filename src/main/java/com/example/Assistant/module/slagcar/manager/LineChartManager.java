/*
 * Builds a two-line curved chart from string series and x labels. setLineChart parses each y
 * string into an integer Entry at its list position, pads empty inputs, then configures the chart
 * in a fixed order: general chart settings, axes and legend, the two data sets, and finally the
 * fill of the first line. Both series share the x labels by index, so the i-th value of each list
 * is drawn above the i-th label. The context and chart are kept in fields because the private
 * helpers read them, so setLineChart must run before any of them.
 */
package com.example.Assistant.module.slagcar.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.example.Assistant.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

//折线图表管理类
public class LineChartManager {
    private LineChart lineChart;
    private YAxis leftYAxis;
    private YAxis rightYaxis;
    private XAxis xAxis;
    private Legend legend;
    private LimitLine limitLine;
    /**
     * Set by setLineChart before initLineDataSet runs; initLineDataSet reads it to load the fill
     * drawables.
     */
    private Context context;

    /**
     * 初始化chart
     *
     * @param lineChart
     */
    public void setLineChart(Context mContext, LineChart lineChart, List<String> yAcount, List<String> yDay, List<String> xList) {
        this.context = mContext;
        this.lineChart = lineChart;

        // Entries use the list index as x, so x runs 0..n-1 and lines up with the label at the
        // same index in xList.
        List<Entry> yAcountList = new ArrayList<>();
        List<Entry> yDayList = new ArrayList<>();
        if (xList == null) {
            xList = new ArrayList<>();
        }
        if (yAcount != null && yAcount.size() > 0) {
            for (int i = 0; i < yAcount.size(); i++) {
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number, such as "3.5" or ""; for example ["3","5"] becomes (0,3) and (1,5).
                yAcountList.add(new Entry(i, Integer.parseInt(yAcount.get(i))));
            }
        }

        if (yDay != null && yDay.size() > 0) {
            for (int i = 0; i < yDay.size(); i++) {
                yDayList.add(new Entry(i, Integer.parseInt(yDay.get(i))));
            }
        }

        // An empty series becomes a single point at (0,0), and an empty label list gets one blank
        // label, so each data set and the label formatter always hold at least one item.
        if (yAcountList.size() == 0) {
            yAcountList.add(new Entry(0f, 0f));
        }

        if (yDayList.size() == 0) {
            yDayList.add(new Entry(0f, 0f));
        }

        if (xList.size() == 0) {
            xList.add("");
        }

        // setChartFillDrawable only acts once the chart has data, so it has to run after setData.
        initLineChart();//初始化
        //   设置x轴的数据
        setAxis(xList);
        //   设置chart的数据
        setData(yAcountList, yDayList);
        //设置第一条折线的填充
        setChartFillDrawable(lineChart, mContext.getResources().getDrawable(R.drawable.fade_blue));

    }

    /**
     * 初始化linechart
     */
    private void initLineChart() {
        lineChart.setDrawGridBackground(false);//不绘制绘图区后面的背景矩形
        lineChart.setDrawBorders(false);//禁止绘制图表边框的线
        lineChart.setDragEnabled(true);// 设置是否可以拖动
        lineChart.setTouchEnabled(true);//可以对图表进行任何触摸交互
        lineChart.animateY(1500); // Y轴动画完成
        //禁止缩放
        lineChart.setScaleEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately
        lineChart.setPinchZoom(false);

        // no description text
        Description description = new Description();
        // An empty text hides the description label the chart would otherwise draw.
        description.setText("");
        lineChart.setDescription(description);
    }

    /**
     * 设置坐标轴
     *
     * @param xList
     */
    private void setAxis(final List<String> xList) {
        xAxis = lineChart.getXAxis();
        // Labels are looked up by x index, so the entry at x=2 shows xList.get(2); granularity 1
        // below keeps labels from appearing at fractional x positions.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
        xAxis.setLabelCount(xList.size());//最多显示多少个label标记
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); //调整X坐标位置
        xAxis.setGridColor(Color.parseColor("#DDDDDD")); //x轴网格线的颜色
        xAxis.setTextColor(Color.parseColor("#666666")); //x轴文字的颜色
        xAxis.setAxisLineColor(Color.parseColor("#666666")); //x轴线的颜色
        // Both the x axis and the left y axis start at 0, matching the index-based x values and
        // the padded (0,0) point.
        xAxis.setAxisMinimum(0);//X的最小值
        xAxis.setGranularity(1f);
        xAxis.setTextSize(10);
        xAxis.setDrawGridLines(false);

        legend = lineChart.getLegend();
        legend.setTextSize(10);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        //图例不显示标示
        legend.setForm(Legend.LegendForm.NONE);
        leftYAxis = lineChart.getAxisLeft();
        rightYaxis = lineChart.getAxisRight();
        rightYaxis.setAxisMinimum(0);//左下角值
        rightYaxis.setDrawGridLines(false);
        // The right axis is hidden, so only the left axis shows value labels; its minimum is still
        // set to 0.
        rightYaxis.setEnabled(false);//不显示右侧y轴

        leftYAxis.setAxisMinimum(0);//左下角值
        leftYAxis.setDrawGridLines(true);
        leftYAxis.setTextColor(Color.parseColor("#666666"));
        leftYAxis.setTextSize(10);

    }

    /**
     * 初始化折线(一条线)
     *
     * @param dataSet 折线的set
     * @param color   折线的颜色
     */
    private LineDataSet initLineDataSet(List<Entry> dataSet, int color) {
        // The empty label leaves the legend with no text for this line, and the legend form is
        // NONE, so the legend shows no entry marker either.
        LineDataSet lineDataSet = new LineDataSet(dataSet, "");
        String colorStr = "";
        // Only color == 1 selects the first color and the fade_blue fill; any other value, such as
        // the 2 passed for the second series, selects the second color and fade_yellow.
        if (color == 1) {
            colorStr = "#51AF99";
        } else {
            colorStr = "#F0E5A0";
        }
        lineDataSet.setColor(Color.parseColor(colorStr));
        lineDataSet.setCircleColor(Color.parseColor(colorStr));  //配置点圆的颜色，如果不想显示点圆，设置为透明就可以了
        lineDataSet.setLineWidth(1f);  //线的大小
        lineDataSet.setCircleRadius(3f); //点圆的大小
        lineDataSet.setDrawCircleHole(true);

        lineDataSet.setValueTextSize(10f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFormLineWidth(1f);
        lineDataSet.setFormSize(10f);
        // Cubic Bezier mode draws smooth curves through the points instead of straight segments.
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        //显示点上的y值
        lineDataSet.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

                // The cast truncates toward zero, so 12.7 would be labeled "12"; values come from
                // parsed integers, so they are normally whole already.
                return String.valueOf((int) value);
            }
        });

        Drawable drawable;
        if (color == 1) {
            drawable = context.getResources().getDrawable(R.drawable.fade_blue);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.fade_yellow);
        }
        lineDataSet.setFillDrawable(drawable);//设置渐变

        return lineDataSet;

    }

    /**
     * 设置显示的样式
     *
     * @param acountList
     * @param dayList
     */
    private void setData(List<Entry> acountList, List<Entry> dayList) {
        // Data set 0 is the first series and data set 1 the second; setChartFillDrawable relies on
        // index 0 being the first series.
        List<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(initLineDataSet(acountList, 1));
        dataSets.add(initLineDataSet(dayList, 2));

        //create a data object with the data sets
        LineData data = new LineData(dataSets);
        // The visible range of at most 7 x units is set after the data, so a longer series shows a
        // window that can be dragged sideways, since dragging is enabled and scaling is not.
        lineChart.setData(data);

        //设置X轴显示数量
        lineChart.setVisibleXRange(0, 7);
    }

    /**
     * 设置折线图填充( 区域阴影)
     *
     * @param chart
     * @param drawable
     */
    private void setChartFillDrawable(LineChart chart, Drawable drawable) {
        // Does nothing when the chart has no data sets; otherwise it replaces the fill of data set
        // 0 and redraws the chart with invalidate.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            LineDataSet lineDataSet = (LineDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setDrawFilled(true);
            lineDataSet.setFillDrawable(drawable);
            chart.invalidate();
        }
    }
}
