/*
 * Wraps one MPAndroidChart bar chart and keeps references to its axes and legend. initBarChart
 * applies the look once and installs a single empty dataset that shows values as whole numbers.
 * setData then fills in bar entries and x labels, reusing that first dataset when one exists.
 * Calling initBarChart first lets the data keep that styling, because setData builds an unstyled
 * dataset when the chart has none.
 */
package com.example.Assistant.module.danger.manager;

import android.graphics.Color;
import android.graphics.Matrix;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class BarChartManager {

    /**
     * When true, initBarChart applies a scale matrix to the viewport before animating.
     */
    private Boolean isSlither = false;
    private BarChart barChart;
    private XAxis xAxis;
    private Legend legend;
    private YAxis leftYAxis;
    private YAxis rightYaxis;

    public BarChartManager(BarChart barChart) {
        this.barChart = barChart;
    }
    
    /**
     * 绑数据
     * @param entries
     * @param xValues
     */
    public void setData(List<BarEntry> entries, List<String> xValues){
        // An empty label list becomes one blank label, so the formatter and the axis maximum
        // always have at least one slot.
        if (xValues == null || xValues.size() == 0){
            xValues = new ArrayList<>();
            xValues.add("");
        }
        // Empty entries become a single zero-height bar at x 0, so the chart still has a dataset
        // to draw.
        if (entries == null || entries.size() == 0){
            entries = new ArrayList<>();
            entries.add(new BarEntry(0, 0));
        }
        xAxis = barChart.getXAxis();
        // Maps the bar at x value i to label i. With labels ["A","B"], the bar at x 1 shows "B",
        // so entry x values are expected to be label indices.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xValues));
        xAxis.setLabelCount(xValues == null ? 0 : xValues.size());
        // The axis runs up to the label count; three labels give a maximum of 3.
        xAxis.setAxisMaximum(xValues == null ? 0 : xValues.size());
        // At most 6 x units are shown at once, and the rest are reached by dragging.
        barChart.setVisibleXRange(0,6);

        // Reusing the existing set keeps the formatter and colors from initBarChart. The two
        // notify calls make the chart recompute its ranges from the new values.
        if (barChart.getData() != null && barChart.getData().getDataSetCount() > 0){
            BarDataSet set = (BarDataSet) barChart.getData().getDataSetByIndex(0);
            set.setValues(entries);

            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            // Built only when the chart has no data yet. This set gets the library defaults rather
            // than the styling from initBarChart.
            BarDataSet set = new BarDataSet(entries, "");
            set.setDrawIcons(false);

            ArrayList<IBarDataSet> iBarDataSets = new ArrayList<>();
            iBarDataSets.add(set);

            BarData data = new BarData(iBarDataSets);
            barChart.setData(data);

            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        }
        barChart.invalidate();
    }


    public void initBarChart(){
        final BarDataSet set = new BarDataSet(new ArrayList<BarEntry>(), "");
        // Labels above the bars are cut to whole numbers; 3.7 is drawn as "3".
        set.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return String.valueOf((int)value);
            }
        });

        barChart.setDrawGridBackground(false);
        barChart.setDrawBorders(false);
        barChart.setDragEnabled(true);
        barChart.setTouchEnabled(true);
        barChart.animateY(1500);

        Description description = new Description();
        description.setText("");
        barChart.setDescription(description);

        xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setGridColor(Color.parseColor("#EEEEEE"));
        xAxis.setTextColor(Color.parseColor("#EEEEEE"));
        xAxis.setTextSize(10);
        // Granularity 1 keeps x labels at whole-number steps, so each index label appears once.
        xAxis.setGranularity(1);

        legend = barChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);

        leftYAxis = barChart.getAxisLeft();
        rightYaxis = barChart.getAxisRight();
        // Both y axes start at zero, so bars grow from the baseline.
        leftYAxis.setAxisMinimum(0f);
        rightYaxis.setAxisMinimum(0f);
        rightYaxis.setEnabled(false);
        rightYaxis.setDrawGridLines(true);

        leftYAxis.setAxisLineColor(Color.parseColor("#00000000"));
        leftYAxis.setTextColor(Color.parseColor("#666666"));
        leftYAxis.setTextSize(10);
        leftYAxis.setGridColor(Color.parseColor("#999999"));

        set.setColors(new int[]{Color.parseColor("#999999")});
        set.setValueTextColor(Color.parseColor("#999999"));
        set.setValueTextSize(10);

        if (isSlither){
            barChart.invalidate();
            Matrix matrix = new Matrix();
            matrix.postScale(2f,0f);
            barChart.getViewPortHandler().refresh(matrix, barChart, false);
            barChart.animateY(1000);
        } else {
            barChart.animateY(1000);
        }

        // Zooming is turned off, so dragging is the only way to move through the bars.
        barChart.setScaleEnabled(false);
        barChart.setPinchZoom(false);

        // Installs the styled empty set that a later setData call fills in.
        BarData data = new BarData(set);
        barChart.setData(data);
        barChart.invalidate();

    }
}
