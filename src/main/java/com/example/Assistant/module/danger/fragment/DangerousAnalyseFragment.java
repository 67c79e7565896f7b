/*
 * Shows hazard-check statistics for one period in three panels: totals by status, a per-category
 * bar chart with percentage labels, and a horizontal grouped chart of normal versus abnormal
 * counts over time. initView reads the period from the arguments and starts up to three GET
 * requests. Each callback parses its JSON into a field (dayCount, dangerousAnalyses or checkLogs)
 * and posts message 0, 1 or 2 to handler, whose callback fills the matching views. The requests
 * are independent, so their messages may arrive in any order, and each handler case reads only the
 * field its own request wrote. setData turns the records into two series that showMoreBarChart
 * groups and styles, and initLineChart applies the shared chart settings.
 */
package com.example.Assistant.module.danger.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.entity.DangerousAnalyse;
import com.example.Assistant.module.danger.entity.DangerousRecord;
import com.example.Assistant.module.danger.entity.DayCount;
import com.example.Assistant.module.danger.manager.BarChartManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ViewInject;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DangerousAnalyseFragment extends BaseFragment {

    /**
     * Period selector copied from the arguments in initView; setData reads it again to choose
     * which record field becomes the date label.
     */
    private int periodType;
    @ViewInject(R.id.dangerous_analyse_skgc)
    private TextView skgc;
    @ViewInject(R.id.dangerous_analyse_skgc_num)
    private TextView skgcNum;
    @ViewInject(R.id.dangerous_analyse_jsjgc)
    private TextView jsjgc;
    @ViewInject(R.id.dangerous_analyse_jsjgc_num)
    private TextView jsjgcNum;
    @ViewInject(R.id.dangerous_analyse_mbfx)
    private TextView mbfx;
    @ViewInject(R.id.dangerous_analyse_mbfx_num)
    private TextView mbfxNum;
    @ViewInject(R.id.dangerous_analyse_ccgc)
    private TextView ccgc;
    @ViewInject(R.id.dangerous_analyse_ccgc_num)
    private TextView ccgcNum;
    @ViewInject(R.id.dangerous_analyse_awgc)
    private TextView awgc;
    @ViewInject(R.id.dangerous_analyse_awgc_num)
    private TextView awgcNum;
    @ViewInject(R.id.dangerous_analyse_qtgc)
    private TextView qtgc;
    @ViewInject(R.id.dangerous_analyse_qtgc_num)
    private TextView qtgcNum;
    @ViewInject(R.id.dangerous_analyse_qzdz)
    private TextView qzdz;
    @ViewInject(R.id.dangerous_analyse_qzdz_num)
    private TextView qzdzNum;
    @ViewInject(R.id.dangerous_analyse_tszy)
    private TextView tszy;
    @ViewInject(R.id.dangerous_analyse_tszy_num)
    private TextView tszyNum;
    /**
     * Category rows from the check-status request. It stays null until a successful response and
     * is read by handler case 1 and setImageAndText.
     */
    private List<DangerousAnalyse> dangerousAnalyses;
    private LinearLayout llDangerousAnalyse;
    private TextView tvDangerousAllDangerousSourceNormal;
    private TextView tvDangerousAllDangerousSourceUnqualified;
    private TextView tvDangerousAllDangerousSourceException;
    private TextView tvDangerousAllDangerousSourceNotCheck;
    private HorizontalBarChart bcFragmentDangerousAnalyseCheckLogs;
    @ViewInject(R.id.dangerous_analyse_bar_chart)
    private BarChart barChart;
    /**
     * Sum of the positive category counts, recomputed in handler case 1 before setImageAndText
     * divides by it. When it is zero, setImageAndText is not called.
     */
    private int all;


    /**
     * Time-series records from the risk-distribution request, passed to setData in handler case 2.
     * It keeps its previous value, null at first, when the response is not OK.
     */
    private List<DangerousRecord> checkLogs;
    /**
     * Outer scroll view; touchListener asks it not to intercept touches while the horizontal chart
     * is being dragged.
     */
    private ScrollView nevAnalyseFragment;
    private TextView tvAnalyseDataAllDangerousSourceNumber;
    /**
     * Eight colours appended in initView; setData builds its own local colour list rather than
     * reading this one.
     */
    private ArrayList<Integer> colors = new ArrayList<>();

    public DangerousAnalyseFragment() {
    }

    /**
     * periodType is the period selector read in initView and setData. It goes in the arguments, which
     * a fragment that Android rebuilds gets back.
     */
    public DangerousAnalyseFragment(int periodType) {
        Bundle arguments = new Bundle();
        arguments.putInt("periodType", periodType);
        setArguments(arguments);
    }

    /**
     * Attached to the horizontal chart in initView. It records the last touch point, and on every
     * move it stops the outer ScrollView from taking over the gesture.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        float ratio = 1.8f;
        float x0 = 0;
        float y0 = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    x0 = event.getX();
                    y0 = event.getY();
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
//                    X 方向增量
                    float disX = Math.abs(event.getX() - x0);
//                    Y 方向增量
                    float disY = Math.abs(event.getY() - y0);
                    // Reset the reference point so the next move is measured from here, not from
                    // the touch-down point.
                    x0 = event.getX();
                    y0 = event.getY();
                    // 拖动图表时不让外层滚动视图拦截触摸事件
                    nevAnalyseFragment.requestDisallowInterceptTouchEvent(true);
                    break;
                }
            }
            // Returning false leaves the event unconsumed, so the chart's own touch handling still
            // receives it and dragging keeps working.
            return false;
        }
    };


    @Override
    protected void initView(View view) {
        // Only the int constructor puts periodType into the arguments, so the fragment must be
        // created through it for this read to succeed.
        periodType = getArguments().getInt("periodType");
        llDangerousAnalyse = (LinearLayout) view.findViewById(R.id.ll_dangerous_analyse);
        tvAnalyseDataAllDangerousSourceNumber = (TextView) view.findViewById(R.id.tv_analyse_data_all_dangerous_source_number);
        tvDangerousAllDangerousSourceNormal = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_normal);
        tvDangerousAllDangerousSourceUnqualified = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_unqualified);
        tvDangerousAllDangerousSourceException = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_exception);
        tvDangerousAllDangerousSourceNotCheck = (TextView) view.findViewById(R.id.tv_dangerous_all_dangerous_source_not_check);
        bcFragmentDangerousAnalyseCheckLogs = (HorizontalBarChart) view.findViewById(R.id.bc_fragment_dangerous_analyse_check_logs);
        nevAnalyseFragment = (ScrollView) view.findViewById(R.id.nev_analyse_fragment);
        // periodType selects the period: 1 is day, 2 is week and 3 is month, going by the endpoints.
        // The day view hides llDangerousAnalyse and never requests the risk distribution. Any
        // other value requests nothing.
        if (periodType == 1) {
            llDangerousAnalyse.setVisibility(View.GONE);
            requestAnalyseInfo("http://api.example/lwbuilding_record/l/dangerApi/getDayCount");
            requestAnalyseJcqk("http://api.example/lwbuilding_record/l/dangerApi/getDayAnalyze");
        } else if (periodType == 2) {
            bcFragmentDangerousAnalyseCheckLogs.setVisibility(View.VISIBLE);
            requestAnalyseInfo("http://api.example/lwbuilding_record/l/dangerApi/getWeekCount");
            requestAnalyseJcqk("http://api.example/lwbuilding_record/l/dangerApi/getWeekAnalyze");
            requestAnalyseFxfb("http://api.example/lwbuilding_record/l/dangerApi/getWeekRecord");
        } else if (periodType == 3) {
            bcFragmentDangerousAnalyseCheckLogs.setVisibility(View.VISIBLE);
            requestAnalyseInfo("http://api.example/lwbuilding_record/l/dangerApi/getMonthCount");
            requestAnalyseJcqk("http://api.example/lwbuilding_record/l/dangerApi/getMonthAnalyze");
            requestAnalyseFxfb("http://api.example/lwbuilding_record/l/dangerApi/getMonthRecord");
        }
        // The listener is attached for every period; in the day view the chart's visibility is
        // left as the layout defines it.
        bcFragmentDangerousAnalyseCheckLogs.setOnTouchListener(touchListener);
        bcFragmentDangerousAnalyseCheckLogs.moveViewToX(0);
        colors.add(Color.parseColor("#E56236"));//红色
        colors.add(Color.parseColor("#FFB43E"));//橙色
        colors.add(Color.parseColor("#E56236"));//红色
        colors.add(Color.parseColor("#2E8DEE"));//蓝色
        colors.add(Color.parseColor("#5D77E5"));//紫罗兰色
        colors.add(Color.parseColor("#37B8DD"));//青绿色
        colors.add(Color.parseColor("#DDC811"));//橄榄色
        colors.add(Color.parseColor("#d6d6d4"));//灰色
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dangerous_analyse;
    }

    /**
     * 分析
     */
    private DayCount dayCount;

    /**
     * Parses the status totals with Gson into dayCount and posts message 0 only when the code is
     * "200". On any other code, or on error, nothing is posted, so the total views keep their
     * layout text.
     */
    public void requestAnalyseInfo(String url) {
        OKhttpManager.getInstance().get(url, null, new OKhttpManager.OkHttpCallback() {

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                dayCount = gson.fromJson(response, new TypeToken<DayCount>() {
                }.getType());
                if ("200".equals(dayCount.getCode())) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    /**
     * 检查情况
     */
    public void requestAnalyseJcqk(String url) {
        // Message 1 is posted on success, on a non-OK result and on error alike, so the category
        // chart is always built. When the result is not OK, dangerousAnalyses keeps its previous
        // value (null on first load), and the chart is drawn from that.
        OKhttpManager.getInstance().get(url, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode resultCode = JSON.parseObject(response, new TypeReference<ResultCode<List<DangerousAnalyse>>>() {
                });
                if (resultCode.isOk_200()) {
                    dangerousAnalyses = (List<DangerousAnalyse>) resultCode.getData();
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onError(String error) {
                handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * 风险分布
     */
    public void requestAnalyseFxfb(String url) {
        // Posts message 2 after any parsed response, OK or not, but nothing on error, so a failed
        // request never reaches setData.
        OKhttpManager.getInstance().get(url, null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode resultCode = JSON.parseObject(response, new TypeReference<ResultCode<List<DangerousRecord>>>() {
                });
                if (resultCode.isOk_200()) {
                    checkLogs = (List<DangerousRecord>) resultCode.getData();
                }
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Runs the view updates for the three requests on the Looper of the thread that builds this
     * fragment. msg.what values 0, 1 and 2 match the info, check-status and risk-distribution
     * requests.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Reads dayCount, which requestAnalyseInfo wrote just before posting message
                    // 0.
                    tvAnalyseDataAllDangerousSourceNumber.setText(String.valueOf(dayCount.getData().getCount()));
                    tvDangerousAllDangerousSourceNormal.setText(String.valueOf(dayCount.getData().getNormal()));
                    tvDangerousAllDangerousSourceUnqualified.setText(String.valueOf(dayCount.getData().getUnqualified()));
                    tvDangerousAllDangerousSourceException.setText(String.valueOf(dayCount.getData().getAbnormal()));
                    tvDangerousAllDangerousSourceNotCheck.setText(String.valueOf(dayCount.getData().getUncheck()));
                    break;
                case 1:
                    List<BarEntry> barEntries = new ArrayList<>();
                    List<String> strings = new ArrayList<>();
                    // Reset before summing, so a repeated message does not add to an old total.
                    all = 0;
                    if (dangerousAnalyses != null) {
                        for (int i = 0; i < dangerousAnalyses.size(); i++) {
                            DangerousAnalyse dangerousAnalyse = dangerousAnalyses.get(i);
                            strings.add(dangerousAnalyse.getName());
                            // Entry x is the list index, so bar i lines up with label
                            // strings.get(i). Example: counts 3, 0 and 4 give bars at x 0, 1 and
                            // 2, and all = 7.
                            barEntries.add(new BarEntry(i, dangerousAnalyse.getCount()));
                            // Only positive counts enter the total used as the percentage divisor.
                            if (dangerousAnalyse.getCount() > 0) {
                                all += dangerousAnalyse.getCount();
                            }
                        }
                    }
                    // A new BarChartManager is built for each message, and it is called with empty
                    // lists when no rows arrived.
                    BarChartManager barChartManager = new BarChartManager(barChart);
                    barChartManager.initBarChart();
                    barChartManager.setData(barEntries, strings);
                    // This guard keeps setImageAndText from dividing by zero when there are no
                    // rows or no positive counts.
                    if (all != 0) {
                        setImageAndText(dangerousAnalyses);
                    }
                    break;
                case 2:
                    setData(checkLogs);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * 检查情况
     */
    private void setImageAndText(List<DangerousAnalyse> dangerousAnalyses) {
        if (dangerousAnalyses == null) {
            return;
        }
        // index picks which of the eight fixed label pairs a row fills. Rows past the eighth are
        // ignored, and with fewer than eight rows the remaining labels keep their layout text.
        int index = 0;
        for (DangerousAnalyse dangerousAnalyse : dangerousAnalyses) {
            if (index == 0) {
                // The percentage is integer division of count*100 by all, so it is truncated:
                // count 3 with all 7 gives 300 / 7 = 42, shown as name(42%). The checked figure is
                // count minus uncheck, so count 3 with uncheck 1 shows 2.
                skgc.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                skgcNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            } else if (index == 1) {
                jsjgc.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                jsjgcNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            } else if (index == 2) {
                mbfx.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                mbfxNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            } else if (index == 3) {
                ccgc.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                ccgcNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            } else if (index == 4) {
                awgc.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                awgcNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            } else if (index == 5) {
                qtgc.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                qtgcNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            } else if (index == 6) {
                qzdz.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                qzdzNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            } else if (index == 7) {
                tszy.setText(String.format("%s(%d%%)", dangerousAnalyse.getName(), dangerousAnalyse.getCount() * 100 / all));
                tszyNum.setText(String.format("已检查：%d      合格：%d", dangerousAnalyse.getCount() - dangerousAnalyse.getUncheck(), dangerousAnalyse.getNormal()));
            }
            index++;
        }
    }

    /**
     * 风险分布
     */
    private void setData(List<DangerousRecord> checkLogs) {
        // Builds two series (normal and abnormal counts), one x position per record and one date
        // label per record, then hands them to showMoreBarChart. Null input leaves every list
        // empty, so a chart with no bars is drawn.
        List<Float> xValues = new ArrayList<>();
        List<List<Float>> yValues = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        List<Float> normalCountList = new ArrayList<>();
        List<Float> errorCountList = new ArrayList<>();
        List<String> xLabels = new ArrayList<>();
        if (checkLogs != null) {
            // Labels are formatted as year-month-day in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Null records are skipped in both count lists and in the labels, but the x positions
            // below count every record. With null entries, xAxisValues is therefore longer than
            // the series and the labels.
            for (DangerousRecord checkLog : checkLogs) {
                if (checkLog != null) {
                    normalCountList.add(checkLog.getNormal() * 1f);
                }
            }
            for (DangerousRecord checkLog : checkLogs) {
                if (checkLog != null) {
                    errorCountList.add(checkLog.getAbnormal() * 1f);
                }
            }
            // x positions are 0, 1, 2 and so on, one per record.
            for (int i = 0; i < checkLogs.size(); i++) {
                xValues.add(i * 1f);
            }
            for (DangerousRecord checkLog : checkLogs) {
                if (checkLog != null) {
                    // The label date field depends on the period: week uses click_date and month
                    // uses date. Both are read as epoch milliseconds. Any other periodType value adds
                    // no labels.
                    if (periodType == 2) {
                        xLabels.add(simpleDateFormat.format(new Date(checkLog.getClick_date())));
                    } else if (periodType == 3) {
                        xLabels.add(simpleDateFormat.format(new Date(checkLog.getDate())));
                    }

                }
            }
        }

        // Series order fixes which name and colour each series gets: index 0 is normal and index 1
        // is abnormal.
        yValues.add(normalCountList);
        yValues.add(errorCountList);
        // Three empty names, looked up by series index in showMoreBarChart; only the first two are
        // read because there are two series.
        names.add("");
        names.add("");
        names.add("");
        // The first colour goes to the normal series and the second to the abnormal one.
        colors.add(Color.parseColor("#4FAAF8"));
        colors.add(Color.parseColor("#F3B846"));
        showMoreBarChart(xLabels, xValues, yValues, names, colors);
    }

    /**
     * Builds one BarDataSet per list in allYValues, taking each entry's x from xAxisValues by
     * position and the set's name and colour from names and colors at the same index. It then
     * groups the sets side by side, and xValues supplies the axis label texts.
     */
    public void showMoreBarChart(final List<String> xValues, final List<Float> xAxisValues,
                                 List<List<Float>> allYValues,
                                 List<String> names, List<Integer> colors) {
        BarData data = new BarData();
        bcFragmentDangerousAnalyseCheckLogs.setDragEnabled(true); //设置是否可以拖拽
        bcFragmentDangerousAnalyseCheckLogs.setExtraBottomOffset(20);//设置底部距离
        //添加多个柱图，一组数据一个一个构造
        for (int j = 0; j < allYValues.size(); j++) {
            //构造显示xy轴上的数据信息
            ArrayList<BarEntry> entries = new ArrayList<>();
            // Needs xAxisValues to have at least as many items as each series; setData meets this
            // by adding one x per record.
            for (int i = 0; i < allYValues.get(j).size(); i++) {
                float value = allYValues.get(j).get(i);
                BarEntry barEntry = new BarEntry(xAxisValues.get(i), value);
                entries.add(barEntry);
            }
            BarDataSet set1 = new BarDataSet(entries, names.get(j));
            set1.setColor(colors.get(j));
            set1.setValueTextColor(colors.get(j));
            set1.setValueTextSize(10f);
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            // Shows each bar value without its fraction by cutting the float's text at the dot:
            // 12.0 becomes "12" and 3.7 becomes "3".
            set1.setValueFormatter(new IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    String str = "" + value;
                    if (str.length() == 0) {
                        return "" + value;
                    }
                    int end = str.indexOf(".");
                    return str.substring(0, end);
                }
            });
            data.addDataSet(set1);
        }
        //获取X轴
        XAxis xAxis = bcFragmentDangerousAnalyseCheckLogs.getXAxis();
        //隐藏柱状图中的格子
        xAxis.setDrawGridLines(false);
        //设置柱的宽度
        float barWidth = (float) (0.7 / allYValues.size() / 10.0 * 9.0);
        // With two series the width above is 0.7 / 2 / 10 * 9 = 0.315.
        data.setBarWidth(barWidth);
        //是否将标签居中
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawAxisLine(false);
        // Returns the date label whose x position equals the axis value exactly, and an empty
        // string for any value in between or at or past the label count. The size check keeps the
        // label index in range when null records make xValues shorter than xAxisValues.
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (value < xValues.size()) {
                    for (int i = 0; i < xAxisValues.size(); i++) {
                        if (value == xAxisValues.get(i)) {
                            return xValues.get(i);
                        }
                    }
                }
                return "";
            }
        });
        //各组柱的起始位置、组与组之间的间隔及柱与柱之间的间隔
        data.groupBars(0, 0.3f, (float) (0.88 / allYValues.size() / 10.0));
        bcFragmentDangerousAnalyseCheckLogs.setData(data);
        //x轴的数据信息显示数量
        xAxis.setAxisMaximum(xAxisValues.size());
        xAxis.setAxisMinimum(0);
        xAxis.setLabelCount(xAxisValues.size(), false);
//        y轴相关控制
        YAxis rightAxis = bcFragmentDangerousAnalyseCheckLogs.getAxisRight();
        YAxis leftAxis = bcFragmentDangerousAnalyseCheckLogs.getAxisLeft();
        rightAxis.setDrawAxisLine(false);   // 不显示右面y柱
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawGridLines(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);

        // 设置可见的x轴范围
        bcFragmentDangerousAnalyseCheckLogs.setVisibleXRange(0, 5);

        //下面这些属性都是MPAndroidChart里提供的，基本上看字面意思就知道啥效果，这里只列举了部分
        initLineChart(xAxis, leftAxis, rightAxis);

        Description description = new Description();
        description.setEnabled(false);
        bcFragmentDangerousAnalyseCheckLogs.setDescription(description);
        // Redraws with the data and styling above; it runs after initLineChart so those settings
        // are included.
        bcFragmentDangerousAnalyseCheckLogs.invalidate();
    }

    /**
     * Applies the shared look and interaction: dragging on, horizontal-only scaling, pinch and
     * double-tap zoom off, a one-second linear animation on both axes, a centred bottom legend
     * with no form, and zero minimums on both y axes. It is called after setData, so the
     * animations start on the new data.
     */
    private void initLineChart(XAxis xAxis, YAxis leftAxis, YAxis rightAxis) {
        bcFragmentDangerousAnalyseCheckLogs.setBackgroundColor(Color.WHITE);
        bcFragmentDangerousAnalyseCheckLogs.setDrawGridBackground(false);
        // 背景阴影
        bcFragmentDangerousAnalyseCheckLogs.setDrawBarShadow(false);
        bcFragmentDangerousAnalyseCheckLogs.setBorderColor(Color.RED);
        // 是否可以触摸
        bcFragmentDangerousAnalyseCheckLogs.setTouchEnabled(true);
        // 是否可以拖拽
        bcFragmentDangerousAnalyseCheckLogs.setDragEnabled(true);
        // 是否可以缩放
        bcFragmentDangerousAnalyseCheckLogs.setScaleEnabled(false);
        // setScaleEnabled(false) is followed by enabling X scaling alone, so only horizontal zoom
        // stays on.
        bcFragmentDangerousAnalyseCheckLogs.setScaleXEnabled(true);
        bcFragmentDangerousAnalyseCheckLogs.setScaleYEnabled(false);
        // 双指缩放
        bcFragmentDangerousAnalyseCheckLogs.setPinchZoom(false);
        bcFragmentDangerousAnalyseCheckLogs.setDoubleTapToZoomEnabled(false);
        //设置拖动减速
        bcFragmentDangerousAnalyseCheckLogs.setDragDecelerationEnabled(true);
        bcFragmentDangerousAnalyseCheckLogs.setDrawBorders(false);
        bcFragmentDangerousAnalyseCheckLogs.animateY(1000, Easing.EasingOption.Linear);
        bcFragmentDangerousAnalyseCheckLogs.animateX(1000, Easing.EasingOption.Linear);
        bcFragmentDangerousAnalyseCheckLogs.getDescription().setEnabled(false);
        // 修改图例样式
        Legend l = bcFragmentDangerousAnalyseCheckLogs.getLegend();
        l.setForm(Legend.LegendForm.NONE); //图例类型
        l.setTextSize(11f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(true);

        // 修改x轴的样式
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps axis labels at whole x positions, which matches the exact-equality
        // check in the axis formatter.
        xAxis.setGranularity(1f);
        xAxis.setTypeface(Typeface.DEFAULT_BOLD);
        xAxis.setCenterAxisLabels(true);

        //  右侧y轴
        rightAxis.setAxisMinimum(0f);

        //  左侧y轴
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.parseColor("#d5d5d5"));
        // The right axis carries the visible value labels and grid lines, while the left axis
        // hides both.
        rightAxis.setEnabled(true);
    }
}
