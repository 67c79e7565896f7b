/*
 * Shows the dust-monitoring analysis screen: a line chart of one device's real-time data, a bar
 * chart of device states and a pie chart of exceedances. On creation it reads the "type" argument
 * and starts three requests at once: the device list, the state totals and the exceed totals. When
 * the device list arrives, the first device becomes the selection, its status badge is set and its
 * real-time data is fetched. Picking another IMEI from the bottom sheet repeats those steps for
 * that device. The list raises and the picker's dialogList share index order, so the picked
 * position selects the matching device.
 */
package com.example.Assistant.module.raise.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.raise.entity.Raise;
import com.example.Assistant.module.raise.entity.RaiseAnalyseExceed;
import com.example.Assistant.module.raise.entity.RaiseAnalyseRealTime;
import com.example.Assistant.module.raise.entity.RaiseAnalyseState;
import com.example.Assistant.module.raise.manager.RaiseBarChartManager;
import com.example.Assistant.module.raise.manager.RaiseLineChartManager;
import com.example.Assistant.module.raise.manager.RaisePieChartManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaiseAnalyseFragment extends BaseFragment {

    @ViewInject(R.id.raise_analyse_line_chart)
    private LineChart lineChart;

    @ViewInject(R.id.raise_analyse_pie_chart)
    private PieChart pieChart;

    @ViewInject(R.id.raise_analyse_bar_chart)
    private BarChart barChart;

    @ViewInject(R.id.raise_analyse_device_num)
    private TextView deviceNum;

    @ViewInject(R.id.raise_analyse_device_offline_state)
    private QMUIRoundButton deviceOfflineState;

    /**
     * Filled only by a successful device-list response. It stays null until then, and the click
     * handler indexes into it.
     */
    private List<Raise> raises;
    /**
     * Receives one IMEI per device, in the same order as raises. A picker position is used
     * directly as an index into raises.
     */
    private List<String> dialogList = new ArrayList<>();

    private String type;

    public RaiseAnalyseFragment() {
    }

    /**
     * Stores type in the arguments bundle rather than in a field, so the value survives when the
     * system re-creates the fragment through the no-argument constructor.
     */
    public RaiseAnalyseFragment(String type) {
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_analyse;
    }

    @Override
    protected void initView(View view) {
        // Expects the fragment to have been built through the type constructor, which puts "type"
        // into the arguments. The value is then sent with every request below.
        type = getArguments().getString("type");

        // The three requests run independently, and their callbacks may arrive in any order. Only
        // the device-list request and the real-time request show the loading indicator.
        requestDeviceList();
        requestRaiseDeviceState();
        requestRaiseExceedNumber();
    }

    public void showRaiseRealTimeData(RaiseAnalyseRealTime raiseAnalyseRealTime) {
        // A new manager is built on every call. Null is passed through when a request fails or
        // returns no data.
        RaiseLineChartManager manager = new RaiseLineChartManager();
        manager.setLineChart(getContext(), lineChart, raiseAnalyseRealTime);
    }

    public void showRaiseDeviceState(RaiseAnalyseState raiseAnalyseState) {
        RaiseBarChartManager manager = new RaiseBarChartManager(barChart);
        manager.setShow(raiseAnalyseState);
    }

    public void showRaiseExceedNumber(RaiseAnalyseExceed raiseAnalyseExceed) {
        RaisePieChartManager manager = new RaisePieChartManager(pieChart);
        manager.setData(raiseAnalyseExceed);
    }

    //获取设备列表
    private void requestDeviceList() {
        showLoading();
        // Sends no parameters, unlike the other three requests, which all send "type".
        OKhttpManager.getInstance().post("http://raise.example/lwbuilding_raise/l/raise/api/list", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoading();
                ResultCode<List<Raise>> resultCode = JSON.parseObject(response,
                        new TypeReference<ResultCode<List<Raise>>>() {
                        });
                // Success here is judged with isOk_200, unlike the other requests. An empty or
                // missing list leaves the picker empty, the badge unchanged and no real-time
                // request made.
                if (resultCode.isOk_200() && resultCode.getData() != null && resultCode.getData().size() > 0) {
                    raises = resultCode.getData();
                    // Appends without clearing first, so the picker shows exactly what has been
                    // added since the fragment was created.
                    for (Raise raise : resultCode.getData()) {
                        dialogList.add(raise.getImei());
                    }
                    // Selects the first device by default. The badge and the line chart then
                    // reflect devices.get(0) until the user picks another one.
                    deviceNum.setText(raises.get(0).getImei());
                    //修改设备状态
                    seletcRaiseDeviceNum(raises.get(0));
                    //获取第一台设备的实时信息
                    requestRaiseRealTimeDataByImei(raises.get(0).getImei());
                }
            }

            @Override
            public void onError(String reason) {
                hideLoading();
            }
        });
    }

    //实时数据
    private void requestRaiseRealTimeDataByImei(String imei) {
        showLoading();
        // The real-time request is keyed by both the device IMEI and the screen type.
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        params.put("type", type);
        OKhttpManager.getInstance().post("http://raise.example/lwbuilding_raise/l/raise/api/getAnalyseData", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoading();
                ResultCode<RaiseAnalyseRealTime> resultCode = JSON.parseObject(response,
                        new TypeReference<ResultCode<RaiseAnalyseRealTime>>() {
                        });
                if (resultCode.isOk() && resultCode.getData() != null) {
                    RaiseAnalyseRealTime data = resultCode.getData();
                    showRaiseRealTimeData(data);

                } else {
                    // The chart manager receives null both when the call reports failure and when
                    // the payload is empty.
                    showRaiseRealTimeData(null);
                }
            }

            @Override
            public void onError(String reason) {
                hideLoading();
                showRaiseRealTimeData(null);
            }
        });
    }

    //所有设备状态
    private void requestRaiseDeviceState() {
        // No loading indicator is shown here, so this request does not affect the loading state
        // driven by the other two.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OKhttpManager.getInstance().post("http://raise.example/lwbuilding_raise/l/raise/api/getAnalyseState", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode<RaiseAnalyseState> resultCode = JSON.parseObject(response,
                        new TypeReference<ResultCode<RaiseAnalyseState>>() {
                        });
                if (resultCode.isOk() && resultCode.getData() != null) {
                    RaiseAnalyseState data = resultCode.getData();
                    showRaiseDeviceState(data);
                } else {
                    showRaiseDeviceState(null);
                }
            }

            @Override
            public void onError(String reason) {
                showRaiseDeviceState(null);
            }
        });
    }

    //获取超标环
    private void requestRaiseExceedNumber() {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        OKhttpManager.getInstance().post("http://raise.example/lwbuilding_raise/l/raise/api/getAnalyseOverState", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                ResultCode<RaiseAnalyseExceed> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<RaiseAnalyseExceed>>() {
                });
                if (resultCode.isOk() && resultCode.getData() != null) {
                    RaiseAnalyseExceed data = resultCode.getData();
                    showRaiseExceedNumber(data);
                } else {
                    showRaiseExceedNumber(null);
                }
            }

            @Override
            public void onError(String reason) {
                showRaiseExceedNumber(null);
            }
        });
    }

    /**
     * Maps state "1" to grey "离线" (offline), "2" to green "在线" (online) and "3" to red "超标"
     * (exceeded). Any other state leaves the badge text and colour as they were.
     */
    public void seletcRaiseDeviceNum(Raise raise) {
        if ("1".equals(raise.getState())) {
            deviceOfflineState.setText("离线");
            deviceOfflineState.setBackgroundColor(Color.parseColor("#D4D4D4"));
        } else if ("2".equals(raise.getState())) {
            deviceOfflineState.setText("在线");
            deviceOfflineState.setBackgroundColor(Color.parseColor("#51AF99"));
        } else if ("3".equals(raise.getState())) {
            deviceOfflineState.setText("超标");
            deviceOfflineState.setBackgroundColor(Color.parseColor("#E36D6D"));
        }
    }

    @OnClick({R.id.raise_analyse_select_device_num_layout})
    public void onClick(View v) {
        if (v.getId() == R.id.raise_analyse_select_device_num_layout) {
            // The sheet lists dialogList, so before the device list arrives it has no entries. tag
            // is the chosen IMEI text, and position indexes raises because both lists were filled
            // in the same loop.
            DialogUtil.bottomListSheet(getContext(), "请选择设备编号", dialogList, (dialog, itemView, position, tag) -> {
                dialog.dismiss();
                deviceNum.setText(tag);
                seletcRaiseDeviceNum(raises.get(position));
                requestRaiseRealTimeDataByImei(raises.get(position).getImei());
            });
        }
    }

}
