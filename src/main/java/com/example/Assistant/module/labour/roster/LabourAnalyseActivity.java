/*
 * Shows labour attendance analysis: total and present head counts, an attendance rate, a row list,
 * a two-column work list, a bar chart, and a line chart that switches between day, week and month
 * data. initView sizes the lists and the bar chart, then requests the daily summary, and
 * showLabourAnalyseInfo fills every view from it. Week and month series are fetched only when
 * their button is pressed and no data is held yet; after that they are kept in fields and redrawn
 * from memory. The day button reuses labourAnalyse the same way. The row list starts clipped to
 * three rows, and the "more" button expands it to full height.
 */
package com.example.Assistant.module.labour.roster;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Projects.view.LwCircleView;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourAnalyseRegionListAdapter;
import com.example.Assistant.module.labour.adapter.LabourAnalyseWorkListAdapter;
import com.example.Assistant.module.labour.entity.LabourAnalyse;
import com.example.Assistant.module.labour.entity.LabourMonthAnalyse;
import com.example.Assistant.module.labour.entity.LabourWeekAnalyse;
import com.example.Assistant.module.labour.manager.BarChartManager;
import com.example.Assistant.module.labour.manager.LineChartManager;
import com.example.Assistant.utils.CommonUtil;
import com.example.Assistant.utils.DensityUtil;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.List;

@ContentView(R.layout.activity_labour_analyse)
public class LabourAnalyseActivity extends BaseActivity {
    @ViewInject(R.id.abour_analyse_sum_number)
    private TextView sumNumber;                 //总放编总人数
    @ViewInject(R.id.abour_analyse_attend_number)
    private TextView attendNumber;              //出勤人数
    @ViewInject(R.id.abour_analyse_attend_number_progress)
    private ProgressBar attendNumberProgress;   //劳务用工出勤数
    @ViewInject(R.id.abour_analyse_attend_rate_text)
    private TextView attendRateText;            //劳务用工出勤率文本
    @ViewInject(R.id.labour_analyse_region_list)
    private RecyclerView regionList;            //工种出勤数
    @ViewInject(R.id.labour_analyse_region_no_data)
    private ImageView regionNoData;
    @ViewInject(R.id.labour_analyse_region_more_btn)
    private QMUIRoundButton regionMoreBtn;      //工种出勤数更多按钮
    @ViewInject(R.id.abour_analyse_work_bar_chart)
    private BarChart workBarChart;              //按工种条形图
    @ViewInject(R.id.abour_analyse_yg_line_chart)
    private LineChart ygLineChart;              //用工情况折线图
    @ViewInject(R.id.abour_analyse_attend_rate_circle)
    private LwCircleView attendRateCircle;      //出勤率图表
    @ViewInject(R.id.abour_analyse_attend_rate_circle_layout)
    private QMUILinearLayout attendRateCircleLayout;    //出勤率图表容器
    @ViewInject(R.id.abour_analyse_work_list)
    private RecyclerView workList;              //工种出勤数列表
    @ViewInject(R.id.abour_analyse_day_yg_btn)
    private QMUIRelativeLayout dayYgBtn;        //用工情况日律折线图按钮
    @ViewInject(R.id.abour_analyse_day_yg_btn_text)
    private TextView dayYgBtnText;              //用工情况日律折线图按钮文字
    @ViewInject(R.id.abour_analyse_week_yg_btn)
    private QMUIRelativeLayout weekYgBtn;       //用工情况周律折线图
    @ViewInject(R.id.abour_analyse_week_yg_btn_text)
    private TextView weekYgBtnText;             //用工情况周律折线图文字按钮
    @ViewInject(R.id.abour_analyse_month_yg_btn)
    private QMUIRelativeLayout monthYgBtn;      //用工情况月律折线图
    @ViewInject(R.id.abour_analyse_month_yg_btn_text)
    private TextView monthYgBtnText;            //用工情况月律折线图文字

    /**
     * Null until the daily request returns 200 with data. The day button uses non-null to redraw
     * from memory instead of fetching again.
     */
    private LabourAnalyse labourAnalyse;                            //劳务用工数据分析对象
    private LabourAnalyseRegionListAdapter regionListAdapter = new LabourAnalyseRegionListAdapter();     //工种出勤数列表适配器
    /**
     * Measured once from a freshly inflated item, then used to size regionList in whole rows. This
     * assumes every row has this height.
     */
    private int regionListItemHeight;                               //工种列表item的高度
    private LabourAnalyseWorkListAdapter workListAdapter = new LabourAnalyseWorkListAdapter();           //工种出勤率列表适配器
    /**
     * Null until the week request succeeds with data. Non-null makes the week button redraw
     * without a new request.
     */
    private List<LabourWeekAnalyse> labourWeekAnalyse;              //劳务用工周数据列表
    /**
     * Same rule as the week list, for the month button.
     */
    private List<LabourMonthAnalyse> labourMonthAnalyse;              //劳务用工月数据列表


    @Override
    protected void initView() {
        // Measured before any data arrives, so the clip-to-three and expand steps already have a
        // row height to multiply.
        regionListItemHeight = CommonUtil.getViewHeight(LayoutInflater.from(this).inflate(R.layout.item_labour_analyse_region_list, null, false));   //测量item高度
        regionMoreBtn.setChangeAlphaWhenPress(true);
        regionList.setLayoutManager(new LinearLayoutManager(this));
        regionList.setHasFixedSize(true);
        // Nested scrolling is off, so the list moves with the surrounding page. Its visible size
        // comes from the explicit heights set later.
        regionList.setNestedScrollingEnabled(false);
        regionList.setAdapter(regionListAdapter);
        workList.setLayoutManager(new GridLayoutManager(this, 2));
        workList.setHasFixedSize(true);
        workList.setNestedScrollingEnabled(false);
        workList.setAdapter(workListAdapter);
        attendRateCircleLayout.setRadius(-2);   //设置容器圆角
        // Bar chart width is the screen width minus the pixel value DensityUtil.dip2px gives for
        // 30. Example: a 1080 px screen with 90 px for the margin gives 990 px.
        int width = getWindowManager().getDefaultDisplay().getWidth(); //获取手机宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) workBarChart.getLayoutParams();
        layoutParams.width = width - DensityUtil.dip2px(this, 30);
        workBarChart.setLayoutParams(layoutParams);
        requestLabourAnalyseInfo();
    }

    /**
     * 点击事件
     *
     * @param v View
     */
    @OnClick({R.id.labour_analyse_region_more_btn, R.id.abour_analyse_month_yg_btn, R.id.abour_analyse_day_yg_btn, R.id.abour_analyse_week_yg_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.labour_analyse_region_more_btn:       //工种出勤数更多按钮
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) regionList.getLayoutParams();
                // Expands to the full list. Example: 7 items of 120 px give 840 px. The button is
                // then hidden, so nothing collapses the list again unless showLabourAnalyseInfo
                // runs again and re-clips it.
                layoutParams.height = regionListAdapter.getItemCount() * regionListItemHeight;
                regionList.setLayoutParams(layoutParams);
                regionMoreBtn.setVisibility(View.GONE);
                break;
            case R.id.abour_analyse_day_yg_btn:             //用工情况日律折线图按钮
                // The highlight changes at once. The chart is drawn either from held data or later
                // by the request callback, and only if that request succeeds with data.
                abourAnalyseYgBtnSwitch(1);
                if (labourAnalyse != null) {
                    showLabourAnalyseLineChart();
                } else {
                    // When the first daily request failed or returned no data, this retries the
                    // full request, which refreshes every view, not just the line chart.
                    requestLabourAnalyseInfo();
                }
                break;
            case R.id.abour_analyse_week_yg_btn:            //用工情况周律折线图
                abourAnalyseYgBtnSwitch(2);
                if (labourWeekAnalyse != null) {
                    showLabourAnalyseWeekInfo();
                } else {
                    requestLabourAnalyseWeekInfo();
                }
                break;
            case R.id.abour_analyse_month_yg_btn:           //用工情况月律折线图
                abourAnalyseYgBtnSwitch(3);
                if (labourMonthAnalyse != null) {
                    showLabourAnalyseMonthInfo();
                } else {
                    requestLabourAnalyseMonthInfo();
                }
                break;
        }
    }

    /**
     * 显示劳务用工分析
     */
    public void showLabourAnalyseInfo() {
        // Replaces both adapters' lists with the new data instead of appending, so each call shows
        // only the latest response.
        regionListAdapter.setList(labourAnalyse.getGetWorkNameProvinceAna());     //工种出勤数数据设置
        workListAdapter.setList(labourAnalyse.getResultInfoWorkNameList());     //工种出勤率数据设置
        // The "more" button appears only with more than three rows. With three or fewer, the list
        // keeps whatever height it already has.
        regionMoreBtn.setVisibility(regionListAdapter.getItemCount() > 3 ? View.VISIBLE : View.GONE);
        // Clips the list to three rows. Example: 5 items at 100 px each give a 300 px list showing
        // the first three.
        if (regionListAdapter.getItemCount() > 3) {             //列表view高度设置
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) regionList.getLayoutParams();
            layoutParams.height = regionListItemHeight * 3;
            regionList.setLayoutParams(layoutParams);
        }
        LineChartManager lineChartManager = new LineChartManager();                 //用工情况折线图设置
        lineChartManager.setLineChart(this, ygLineChart, labourAnalyse.getWorkNameAndCountList());
        //按工种分析条形图设置
        BarChartManager barChartManager = new BarChartManager(workBarChart);
        barChartManager.setShow(labourAnalyse.getWorkNameInfoStatisticsList().getJsonArray());   //条形图显示数据
        //出勤率图表设置
        double rate = CommonUtil.formatDouble(labourAnalyse.getAttendanceRate(), 2);
        attendRateCircle.setProgress((float) rate);
        attendRateText.setText((int) rate + "%");
        sumNumber.setText(String.valueOf(labourAnalyse.getSumCount()));
        attendNumber.setText(String.valueOf(labourAnalyse.getQueryOneDayCount()));
        attendNumberProgress.setProgress((int) rate);
    }

    /**
     * Redraws only the line chart from held daily data. It needs labourAnalyse to be non-null,
     * which onClick checks first.
     */
    public void showLabourAnalyseLineChart() {
        LineChartManager lineChartManager = new LineChartManager();                 //用工情况折线图设置
        lineChartManager.setLineChart(this, ygLineChart, labourAnalyse.getWorkNameAndCountList());
    }

    /**
     * Needs labourWeekAnalyse to be non-null. onClick and the week callback both call it only in
     * that case.
     */
    public void showLabourAnalyseWeekInfo() {
        LineChartManager lineChartManager = new LineChartManager();                 //用工情况周数据折线图设置
        lineChartManager.setWeekLineChart(this, ygLineChart, labourWeekAnalyse);
    }

    /**
     * Needs labourMonthAnalyse to be non-null, with the same guards as the week version.
     */
    private void showLabourAnalyseMonthInfo() {
        LineChartManager lineChartManager = new LineChartManager();                 //用工情况月数据折线图设置
        lineChartManager.setMonthLineChart(this, ygLineChart, labourMonthAnalyse);
    }

    /**
     * 用工情况折线图按钮切换
     *
     * @param index index：1-天 2-周 3-月；
     */
    public void abourAnalyseYgBtnSwitch(int index) {
        // The chosen button gets the color_51AF99 background and white text, and the other two get
        // color_ECF9F7 with color_666666 text. Any index other than 1, 2 or 3 changes nothing.
        if (index == 1) {
            dayYgBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            dayYgBtnText.setTextColor(getResources().getColor(R.color.white));
            weekYgBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            weekYgBtnText.setTextColor(getResources().getColor(R.color.color_666666));
            monthYgBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            monthYgBtnText.setTextColor(getResources().getColor(R.color.color_666666));
        } else if (index == 2) {
            weekYgBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            weekYgBtnText.setTextColor(getResources().getColor(R.color.white));
            dayYgBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            dayYgBtnText.setTextColor(getResources().getColor(R.color.color_666666));
            monthYgBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            monthYgBtnText.setTextColor(getResources().getColor(R.color.color_666666));
        } else if (index == 3) {
            monthYgBtn.setBackgroundColor(getResources().getColor(R.color.color_51AF99));
            monthYgBtnText.setTextColor(getResources().getColor(R.color.white));
            weekYgBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            weekYgBtnText.setTextColor(getResources().getColor(R.color.color_666666));
            dayYgBtn.setBackgroundColor(getResources().getColor(R.color.color_ECF9F7));
            dayYgBtnText.setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

    /**
     * 请求劳务用工数据接口
     */
    public void requestLabourAnalyseInfo() {
        // Sends no parameters. The loading indicator is hidden only after parsing and drawing have
        // finished.
        showLoading();
        OKhttpManager.getInstance().post("http://attendance-api.example/lwbuilding_record/l/api3/queryDay", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                ResultCode<LabourAnalyse> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<LabourAnalyse>>() {
                });
                if (resultCode.isOk_200()) {
                    // A 200 response with null data leaves labourAnalyse unchanged, so a later
                    // day-button press requests again.
                    if (resultCode.getData() != null) {
                        labourAnalyse = resultCode.getData();
                        showLabourAnalyseInfo();
                    }
                }
                // The empty-state image follows the adapter count, not this response. After a
                // failed reload, earlier rows stay visible and the image stays hidden.
                if (regionListAdapter.getItemCount() > 0) {
                    regionNoData.setVisibility(View.GONE);
                } else {
                    regionNoData.setVisibility(View.VISIBLE);
                }
                hideLoding();
            }

            @Override
            public void onError(String err) {
                hideLoding();
                if (regionListAdapter.getItemCount() > 0) {
                    regionNoData.setVisibility(View.GONE);
                } else {
                    regionNoData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the weekly series and keeps it on success. After an error or null data the field
     * stays null, so the next week press requests again.
     */
    public void requestLabourAnalyseWeekInfo() {
        showLoading();
        OKhttpManager.getInstance().post("http://attendance-api.example/lwbuilding_record/l/api3/queryWeeksDays", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                ResultCode<List<LabourWeekAnalyse>> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<List<LabourWeekAnalyse>>>() {
                });
                if (resultCode.isOk_200()) {
                    if (resultCode.getData() != null) {
                        labourWeekAnalyse = resultCode.getData();
                        showLabourAnalyseWeekInfo();
                    }
                }
                hideLoding();
            }

            @Override
            public void onError(String err) {
                hideLoding();
            }
        });
    }

    /**
     * Fetches the monthly series with the same rules as the weekly request: it keeps the list only
     * on a 200 response with non-null data.
     */
    public void requestLabourAnalyseMonthInfo() {
        showLoading();
        OKhttpManager.getInstance().post("http://attendance-api.example/lwbuilding_record/l/api3/queryMonth", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                ResultCode<List<LabourMonthAnalyse>> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<List<LabourMonthAnalyse>>>() {
                });
                if (resultCode.isOk_200()) {
                    if (resultCode.getData() != null) {
                        labourMonthAnalyse = resultCode.getData();
                        showLabourAnalyseMonthInfo();
                    }
                }
                hideLoding();
            }

            @Override
            public void onError(String err) {
                hideLoding();
            }
        });
    }
}
