/*
 * Displays live load and position readings for one crane chosen from a list of devices. initView
 * wires the title tap to a bottom sheet of device names and the right button to a history screen,
 * loads the device list, and starts a polling runnable one second later. requestTowerInfoList
 * fills datalist and dialogList in the same order and shows the first entry. showTowerDeviceInfo
 * stores the chosen device's sim in tempOfficesim, which the runnable reads on each pass. Each
 * detail request reposts the runnable 3 seconds after its reply or error, so polls run one after
 * another rather than overlapping, and onDestroy ends the loop through pollingStopped and
 * removeCallbacks.
 */
package com.example.Assistant.module.tower;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Projects.view.LwCircleView;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.tower.entity.TowerInfo;
import com.example.Assistant.module.tower.entity.TowerMomentInfo;
import com.example.Assistant.module.tower.view.TowerLayout;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_tower_moment_data)
public class TowerRealtimeDataActivity extends BaseActivity {

    /**
     * 界面控件
     */
    @ViewInject(R.id.crpv_tower_moment_data_moment_of_force)//力矩显示环形进度条
    private LwCircleView mCrpvTowerMomentDataMomentOfForce;

    @ViewInject(R.id.tv_tower_moment_data_moment_of_force)
    private TextView mTvTowerMomentDataMomentOfForce;

    @ViewInject(R.id.crpv_tower_moment_data_hanging_weight)//载重
    private LwCircleView mCrpvTowerMomentDataHangingWeight;

    @ViewInject(R.id.tv_tower_moment_data_hanging_weight)
    private TextView mTvTowerMomentDataHangingWeight;

    @ViewInject(R.id.tower_layout)//塔身
    private TowerLayout mTowerLayout;

    @ViewInject(R.id.real_time_fragment_towerheight_tv)//塔机高度
    private TextView mRealTimeFragmentTowerHeightTv;

    @ViewInject(R.id.real_time_fragment_forwarderfrm_tv)//前臂长度
    private TextView mRealTimeFragmentForwarderFrmTv;

    @ViewInject(R.id.real_time_fragment_afterarm_tv)//后臂长度
    private TextView mRealTimeFragmentAfterArmTv;

    @ViewInject(R.id.real_time_fragment_maxweight_tv)//最大载重
    private TextView mRealTimeFragmentMaxWeightTv;

    @ViewInject(R.id.real_time_fragment_maxheight_tv)//最大高度
    private TextView mRealTimeFragmentMaxHeightTv;

    @ViewInject(R.id.real_time_fragment_knock_tv)//有无撞塔
    private TextView mRealTimeFragmentKnockTv;
    @ViewInject(R.id.tower_real_time_wind_speed)
    private TextView windSpeed;
    @ViewInject(R.id.tower_real_time_hoisting)
    private TextView hoisting;
    @ViewInject(R.id.tower_real_time_sim)
    private TextView sim;
    @ViewInject(R.id.tower_real_time_range)
    private TextView range;


    @ViewInject(R.id.tower_real_time_corner)
    private TextView corner;
    @ViewInject(R.id.tower_real_time_dip)
    private TextView dip;
    @ViewInject(R.id.tower_real_time_height)
    private TextView height;
    @ViewInject(R.id.crpv_tower_moment_data_moment_of_force_layout)
    private QMUILinearLayout momentOfForceLayout;
    @ViewInject(R.id.crpv_tower_moment_data_hanging_weight_layout)
    private QMUILinearLayout hangingWeightLayout;

    /**
     * Device names for the bottom sheet, kept at the same indices as datalist so that a sheet
     * position maps directly to a device.
     */
    private List<String> dialogList = new ArrayList<>();
    /**
     * Sim of the selected device. It stays empty until the device list loads; while empty, the
     * history button only shows a toast and polling just waits.
     */
    private String tempOfficesim;

    /**
     * Null until the first "200" list reply that contains at least one device.
     */
    private List<TowerInfo> datalist = null;

    /**
     * Needed because a reply arriving after onDestroy still reposts the runnable, which
     * removeCallbacks cannot catch. This flag makes that late run return at once.
     */
    private boolean pollingStopped = false;

    @Override
    protected void initView() {
        actionBar.setOnMiddleClickListener(v -> {
            // 创建列表样式的 BottomSheet
            DialogUtil.bottomListSheet(this, "请选择塔机设备", dialogList,
                    (dialog, itemView, position, title) -> {
                        dialog.dismiss();
                        actionBar.setTitle(title);
                        // The new sim is stored here and picked up by the next poll; the request
                        // already in flight still returns data for the old device.
                        showTowerDeviceInfo(position);
                    });
        });

        actionBar.setOnRightButtonClickListener(v -> {
            // Before the list has loaded there is no sim to pass, so the user is asked to pick a
            // device instead.
            if (TextUtils.isEmpty(tempOfficesim)) {
                toastFail("请选择塔机设备");
                return;
            }
            // Hands the selected sim to the history screen as an extra keyed "sim".
            openActivity(TowerHistoryActivity.class, Pair.create("sim", tempOfficesim));
        });
        momentOfForceLayout.setRadius(-2);
        hangingWeightLayout.setRadius(-2);
        requestTowerInfoList();
        // The first poll runs after one second. If the list has not arrived by then, the runnable
        // keeps checking every 3 seconds.
        handler.postDelayed(timeRequestRunnable, 1000);
    }

    /**
     * 显示塔机设备信息
     */
    private void showTowerDeviceInfo(int position) {
        // The title is set here as well because the initial call from the list load does not go
        // through the bottom sheet.
        actionBar.setTitle(dialogList.get(position));
        //保存 sim
        tempOfficesim = datalist.get(position).getSim();
        mRealTimeFragmentForwarderFrmTv.setText(String.format("%sm", datalist.get(position).getForearmLength()));
        mRealTimeFragmentAfterArmTv.setText(String.format("%sm", datalist.get(position).getHindarmLength()));
        //塔机高度
        mRealTimeFragmentTowerHeightTv.setText(String.format("%sm", datalist.get(position).getHeight()));
        //最大载重
        mRealTimeFragmentMaxWeightTv.setText(String.format("%st", datalist.get(position).getMaxLifting()));
        //最大高度
        mRealTimeFragmentMaxHeightTv.setText(String.format("%sm", datalist.get(position).getMaxHeight()));
        //撞塔
        mRealTimeFragmentKnockTv.setText("否");
        sim.setText(String.format("设备号: %s", datalist.get(position).getSim()));
    }

    private void showTowerMomentInfo(TowerMomentInfo towerMomentInfo) {
        // Missing data leaves the previous readings on screen instead of clearing them.
        if (towerMomentInfo == null || towerMomentInfo.getTower() == null) {
            return;
        }

        windSpeed.setText(String.format("风速：%sm/s", towerMomentInfo.getTower().getWind_speed()));
        hoisting.setText(String.format("吊重：%st", towerMomentInfo.getTower().getWeight()));
        range.setText(String.format("幅度：%sm", towerMomentInfo.getTower().getAmplitude()));
        height.setText(String.format("高度：%sm", towerMomentInfo.getTower().getRealtimeHeight()));
        corner.setText(String.format("转角：%s°", towerMomentInfo.getTower().getRotation()));
        dip.setText(String.format("倾角：%s", towerMomentInfo.getTower().getDip()));

        // Line height as a truncated percentage: (max_height - realtimeHeight) / height * 100,
        // e.g. max 40, realtime 30, height 50 gives 20. An empty or null max height, realtime
        // height or height gives 0.
        int lineHeight = !TextUtils.isEmpty(towerMomentInfo.getTower().getMax_height())
                && (towerMomentInfo.getTower().getRealtimeHeight() != null
                && !towerMomentInfo.getTower().getRealtimeHeight().equals(""))
                && (towerMomentInfo.getTower().getHeight() != null
                && !towerMomentInfo.getTower().getHeight().equals(""))
                ? (int) ((Double.parseDouble(towerMomentInfo.getTower().getMax_height()) -
                Double.parseDouble(towerMomentInfo.getTower().getRealtimeHeight()))
                / Double.parseDouble(towerMomentInfo.getTower().getHeight()) * 100)
                : 0;

        mTowerLayout.setLineHeight(lineHeight);
        // Amplitude as a truncated percentage of forearm length: amplitude 15 and forearm 60 give
        // 25. If either value is empty or null, the result is 0.
        int cargoMargin = (towerMomentInfo.getTower().getAmplitude() != null
                && !towerMomentInfo.getTower().getAmplitude().equals(""))
                && (towerMomentInfo.getTower().getForearm_length() != null
                && !towerMomentInfo.getTower().getForearm_length().equals(""))
                ? (int)
                (Double.parseDouble(towerMomentInfo.getTower().getAmplitude())
                        / Double.parseDouble(towerMomentInfo.getTower().getForearm_length()) * 100
                )
                : 0;
        mTowerLayout.setCargoLayoutMargins(cargoMargin);
        //塔机力矩
        float momentForceValue = (towerMomentInfo.getTower().getTorquePercent() != null
                && !towerMomentInfo.getTower().getTorquePercent().equals(""))
                ? (Float.parseFloat(towerMomentInfo.getTower().getTorquePercent())) : 0;
        // The torque percent string is used as the ring's progress as it stands: "73.9" gives
        // 73.9, and an empty or null value gives 0.
        mCrpvTowerMomentDataMomentOfForce.setProgress(momentForceValue);
        //荷重
        float cargoValue = 0;
        // The load ring shows weight divided by rated weight, times 100. For example, 2 and 8 give
        // 25.0; if either value is empty, it stays 0.
        if (!TextUtils.isEmpty(towerMomentInfo.getTower().getWeight())
                && !TextUtils.isEmpty(towerMomentInfo.getTower().getSpecified_weight())) {
            cargoValue = (Float.parseFloat(towerMomentInfo.getTower().getWeight())
                    / Float.parseFloat(towerMomentInfo.getTower().getSpecified_weight())) * 100;
        }
        mCrpvTowerMomentDataHangingWeight.setProgress(cargoValue);

        // Uses the same torque value as the ring, truncated for the label, so "73.9" is shown as
        // "73%".
        int towerMomentForce = 0;
        if(!TextUtils.isEmpty(towerMomentInfo.getTower().getTorquePercent())) {
            towerMomentForce = (int) Double.parseDouble(towerMomentInfo.getTower().getTorquePercent());
        }

        mTvTowerMomentDataMomentOfForce.setText(towerMomentForce + "%");
        // The label truncates the load percentage in the same way, so 25.6 shows as "25%".
        mTvTowerMomentDataHangingWeight.setText((int) cargoValue + "%");
    }

    /**
     * 获取塔机信息
     */
    private void requestTowerInfoList() {
        showLoading();
        OKhttpManager.getInstance().post(
                "http://tower.example/lwbuilding_cranet/l/mobileTower/getList",
                null,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        ResultCode<List<TowerInfo>> parse = JSON.parseObject(result, new TypeReference<ResultCode<List<TowerInfo>>>() {
                        });
                        // Only a "200" reply with at least one device replaces the list; any other
                        // reply keeps the previous list and selection.
                        if (parse.isOk_200() && parse.getData() != null && parse.getData().size() > 0) {
                            datalist = parse.getData();
                            // Clearing before refilling keeps dialogList the same length and order
                            // as the new datalist.
                            dialogList.clear();
                            for (int i = 0; i < datalist.size(); i++) {
                                dialogList.add(datalist.get(i).getName());
                            }
                            //显示第一台设备
                            showTowerDeviceInfo(0);
                        }
                        hideLoding();
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoding();
                    }
                });
    }

    public void requestTowerRealTimeData(String sim) {
        Map<String, String> map = new HashMap<>();
        map.put("sim", sim);

        OKhttpManager.getInstance().post(
                "http://tower.example/lwbuilding_cranet/l/mobileTower/detail",
                map,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        hideLoding();
                        ResultCode<TowerMomentInfo> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<TowerMomentInfo>>() {
                        });
                        if (resultCode.isOk_200()) {
                            TowerMomentInfo data = resultCode.getData();
                            showTowerMomentInfo(data);
                        }
                        // Reposting in both callbacks keeps the loop running. The 3-second gap is
                        // counted from the end of each reply, not from the start of the request.
                        handler.postDelayed(timeRequestRunnable, 3000);
                    }

                    @Override
                    public void onError(String msg) {
                        hideLoding();
                        handler.postDelayed(timeRequestRunnable, 3000);
                    }
                }
        );
    }


    /**
     * 每次请求结束后3秒再次请求实时数据
     */
    Runnable timeRequestRunnable = new Runnable() {
        @Override
        public void run() {
            if (pollingStopped) {
                return;
            }
            // With no sim selected yet, the runnable checks again three seconds later.
            if (TextUtils.isEmpty(tempOfficesim)) {
                // The runnable reposts itself while no sim is set, so polling starts on its own
                // once the list loads.
                handler.postDelayed(this, 3000);
                return;
            }
            requestTowerRealTimeData(tempOfficesim);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pollingStopped = true;
        // This only removes runs that are already queued; a reply still in flight may post the
        // runnable again, and pollingStopped then makes that run do nothing.
        handler.removeCallbacks(timeRequestRunnable);
    }
}
