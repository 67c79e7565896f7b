/*
 * Lets the user set a timed check schedule and saves it from the action bar's right button. The
 * period (daily, weekly or monthly) comes from a bottom sheet. For weekly or monthly, one or more
 * days then come from a multi-check dialog. isClickWho holds the period label and timeNumber the
 * chosen days. Switching to weekly or monthly clears timeNumber, so days must be picked again,
 * while daily sets it to "0". Saving requires both values to be non-empty and posts them joined by
 * a hyphen.
 */
package com.example.Assistant.module.danger;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置定时检查时间
 */
@ContentView(R.layout.activity_one_clock_check)
public class DangerousClockSettingActivity extends BaseActivity {
    @ViewInject(R.id.tv_one_clock_check_month_time)
    private TextView tvOneClockCheckMonthTime; //选择的检查日期
    @ViewInject(R.id.tv_one_clock_check_week_time)
    private TextView tvOneClockCheckWeekTime; //选择的检查周期
    @ViewInject(R.id.rl_one_clock_check_month)
    private RelativeLayout checkMonthLayout; //每周、每月时显示日期选择
    private String isClickWho; //选择了日、周、月

    /**
     * Dialog indices map straight into weeks or days, so the order here is the order shown.
     */
    private String[] weeks = new String[]{"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期天"};
    private String[] days = new String[31];
    private String timeNumber;

    @Override
    protected void initView() {
        // Checks run in order: a missing period is reported before missing days.
        actionBar.setOnRightButtonClickListener(v -> {
            if (TextUtils.isEmpty(isClickWho)) {
                toastFail("请选择检测的类型");
                return;
            }

            if (TextUtils.isEmpty(timeNumber)) {
                toastFail("请选择检测的日期");
                return;
            }

            saveDangerousClockTime();
        });

        // Gives days[0] = "1日" through days[30] = "31日".
        for (int i = 0; i < days.length; i++) {
            days[i] = (i + 1) + "日";
        }

    }

    @OnClick({R.id.rl_one_clock_check_week, //选择日、周、月
            R.id.rl_one_clock_check_month}) //选择哪几天的弹框
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_one_clock_check_week:
                DialogUtil.bottomListSheet(this, "请选择", Arrays.asList("日", "周", "月"), (dialog, itemView, position, tag) -> {
                    // Daily needs no days, so the day row is hidden and timeNumber is set to "0",
                    // which lets save pass.
                    switch (position) {
                        case 0:
                            isClickWho = "每日"; //每日
                            checkMonthLayout.setVisibility(View.GONE);
                            timeNumber = "0";
                            break;
                        case 1:
                            isClickWho = "每周"; //每周
                            checkMonthLayout.setVisibility(View.VISIBLE);
                            tvOneClockCheckMonthTime.setText(null);
                            timeNumber = null;
                            break;
                        case 2:
                            isClickWho = "每月"; //每月
                            checkMonthLayout.setVisibility(View.VISIBLE);
                            tvOneClockCheckMonthTime.setText(null);
                            timeNumber = null;
                            break;
                    }
                    tvOneClockCheckWeekTime.setText(tag);
                    dialog.dismiss();
                });
                break;
            case R.id.rl_one_clock_check_month:
                // Weekly shows weeks; any other value, including null, shows days.
                DialogUtil.showMultiCheckableDialog(this, "每周".equals(isClickWho) ? weeks : days, (dialog, index) -> {
                    dialog.dismiss();
                    // An empty selection leaves the previous days and text unchanged.
                    if (index.length > 0) {
                        List<String> list = new ArrayList<>();
                        // Each index is a position in the array that was shown. For example,
                        // weekly with {0, 2} gives "星期一,星期三". If isClickWho is null nothing is
                        // added, timeNumber becomes "", and save is blocked.
                        for (int i : index) {
                            if ("每周".equals(isClickWho)) {
                                list.add(weeks[i]);
                            }
                            if ("每月".equals(isClickWho)) {
                                list.add(days[i]);
                            }
                        }
                        timeNumber = (TextUtils.join(",", list));
                        tvOneClockCheckMonthTime.setText(TextUtils.join(",", list));
                    }
                });
                break;
        }
    }

    /**
     * 保存时间
     */
    public void saveDangerousClockTime() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // Gives for example "每周-星期一,星期三", or "每日-0" for daily.
        map.put("timingCheck", isClickWho + "-" + timeNumber); //每日、每周、每月 -检测时间
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_record/l/dangerApi/updateTime", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String s) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(s, new TypeReference<ResultCode<String>>() {
                });

                // Success only shows a toast; the activity stays open.
                if (resultCode.isOk_200()) {
                    toast("设置成功");
                } else {
                    toastFail("设置失败");
                }
            }

            @Override
            public void onError(String e) {
                hideLoding();
                toastFail(e);
            }
        });
    }
}
