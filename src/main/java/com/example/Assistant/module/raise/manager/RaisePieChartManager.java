/*
 * Draws a pie chart of how often data exceeded a limit in eight fixed time-of-day slots, using the
 * counts in a RaiseAnalyseExceed list. The constructor stores the PieChart, and each later setData
 * call rebuilds the whole data set, styling, formatter and legend, then redraws. Each slice's size
 * is its share of the total count, while its drawn text is the slot name with its raw count. When
 * no slot has a count, a single extra placeholder slice is added so the chart is not empty.
 */
package com.example.Assistant.module.raise.manager;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewOutlineProvider;

import com.example.Assistant.module.raise.entity.RaiseAnalyseExceed;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

public class RaisePieChartManager {

    /**
     * Chart that every setData call fills and redraws; it is supplied once, through the
     * constructor.
     */
    private PieChart pieChart;

    public RaisePieChartManager(PieChart pieChart) {
        this.pieChart = pieChart;
        initPieChart();
    }

    private void initPieChart() {

    }

    public void setData(RaiseAnalyseExceed result) {

        //总数据超标次数
        int total = 0;
        // Sums every non-null entry, each of which must parse as an int; zeros are skipped, so
        // they add nothing. For example, ["2","0","6"] gives total 8.
        if (result != null && result.getList() != null && result.getList().size() > 0) {
            for (String value : result.getList()) {
                if (value != null) {
                    int amount = Integer.parseInt(value);
                    if(amount == 0){
                        continue;
                    }
                    total += amount;
                }
            }
        }

        //单机数据超标时间段
        List<String> xValues = new ArrayList<>();
        xValues.add("8点以前");
        xValues.add("8点-10点");
        xValues.add("10点-12点");
        xValues.add("12点-14点");
        xValues.add("14点-16点");
        xValues.add("16点-18点");
        xValues.add("18点-20点");
        xValues.add("20点以后");
        // Eight slots; entry i of the result list belongs to slot i, and entries past the eighth
        // are counted in total but get no slice.
        int yCount = xValues.size();
        List<PieEntry> yValues = new ArrayList<>();
        boolean is_exceed = false;
        for (int i = 0; i < yCount; i++) {
            //百分比
            float yValue = 0;
            //超标次数
            float exceed_count = 0;

            // A slot with no matching entry (list too short, null or empty string) keeps a count
            // of 0.
            if (result != null && result.getList() != null && result.getList().size() > i &&
                    !TextUtils.isEmpty(result.getList().get(i))) {
                exceed_count = Float.valueOf(result.getList().get(i));
            }
            // Guards the division. With total 8 and a count of 2, yValue is 0.25, and the label
            // becomes "8点以前(2次)".
            if (exceed_count != 0 && total != 0) {
                yValue = exceed_count / (float) total;
            }

            String label = String.format("%s(%d次)", xValues.get(i), (int) exceed_count);
            PieEntry pieEntry = new PieEntry(yValue, label);
            yValues.add(pieEntry);

            if(exceed_count > 0){
                is_exceed = true;
            }
        }

        // One color per slot, in slot order, so slice i takes color i.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#52BAE9"));
        colors.add(Color.parseColor("#53C594"));
        colors.add(Color.parseColor("#E29425"));
        colors.add(Color.parseColor("#F5A556"));
        colors.add(Color.parseColor("#FFC56D"));
        colors.add(Color.parseColor("#CC6D4E"));
        colors.add(Color.parseColor("#E17755"));
        colors.add(Color.parseColor("#4C78B6"));
        // Every slot is zero here, so a ninth slice and a ninth color are added. The value 0.5
        // only has to be non-zero, since it is the only slice with any size.
        if(!is_exceed){
            yValues.add(new PieEntry(0.5f, "无超标"));
            colors.add(Color.parseColor("#51AF99"));
        }

        //设置数据
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setColors(colors);
        pieDataSet.setValueLinePart1Length(0.4f);
        pieDataSet.setValueLinePart2Length(0.5f);

        // Value text on each slice uses that slice's own color, while all value lines use the
        // first color.
        pieDataSet.setValueTextColors(colors);
        pieDataSet.setDrawValues(true);
        pieDataSet.setValueLineColor(colors.get(0));
        pieDataSet.setValueTextSize(10);
        pieDataSet.setValueLineVariableLength(true);
        pieDataSet.setValueLinePart1OffsetPercentage(100.0f);
        pieDataSet.setValueLineWidth(1f);
        // Labels are drawn outside the pie, on lines. The extra offsets on the chart leave room
        // for them.
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieDataSet.setFormLineWidth(10);
        pieChart.setExtraOffsets(20f, 20f, 20f, 20f);
        pieChart.setOutlineProvider(ViewOutlineProvider.PADDED_BOUNDS);
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(true);
        pieData.setValueTextColors(colors);
        pieData.setValueTextSize(10);
        pieData.setValueFormatter(new PercentFormatter());
        // Replaces the PercentFormatter set just above. The drawn text is found by matching the
        // entry object against yValues, so each slice shows its slot label and count instead of a
        // fraction.
        pieData.setValueFormatter(new IValueFormatter() {
            @Override
            public String getFormattedValue(float value,
                                            Entry entry,
                                            int dataSetIndex,
                                            ViewPortHandler viewPortHandler) {
                // slices with equal values must keep their own labels
                for(PieEntry pieEntry : yValues){
                    if(pieEntry == entry){
                        return  pieEntry.getLabel();
                    }
                }
                return "";
            }
        });
        // The description and the legend are both turned off, since the labels outside the slices
        // already name every slot.
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setDescription(description);

        Legend legend = pieChart.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setDrawInside(false);
        legend.setEnabled(false);
        // Must come after all styling, and invalidate then forces the redraw with the new data.
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

}
