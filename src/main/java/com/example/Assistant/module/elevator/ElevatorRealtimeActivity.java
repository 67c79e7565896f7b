/*
 * Shows live readings for one selected lift device and refreshes them every 3 seconds. A first
 * request with no parameters returns the device list plus one device's details. The first device's
 * SIM becomes Elevator_SIM, and the device names fill dialogList for the title's bottom sheet. The
 * polling runnable reads Elevator_SIM on each tick and posts it as "sim" to the same endpoint.
 * Every reply or error schedules the next tick, so only one chain runs; the destroyed flag and
 * removeCallbacks in onDestroy end it. The right button opens history for the current SIM.
 */
package com.example.Assistant.module.elevator;

import android.text.TextUtils;
import android.util.Pair;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.elevator.entity.ElevatorInfo;
import com.example.Assistant.module.elevator.view.LiftMomentDataView;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电梯实时数据
 */
@ContentView(R.layout.activity_elevator_realtime)
public class ElevatorRealtimeActivity extends BaseActivity {

    @ViewInject(R.id.elevator_real_time_number)
    private TextView number;

    @ViewInject(R.id.elevator_real_time_front_gate)
    private TextView frontGate;

    @ViewInject(R.id.elevator_real_time_load)
    private TextView load;

    @ViewInject(R.id.elevator_real_time_height)
    private TextView height;

    @ViewInject(R.id.elevator_real_time_speed)
    private TextView speed;

    @ViewInject(R.id.elevator_real_time_header)
    private TextView header;

    @ViewInject(R.id.elevator_real_time_back_door)
    private TextView backDoor;

    @ViewInject(R.id.elevator_real_time_sim)
    private TextView sim;

    @ViewInject(R.id.elevator_realtime_max_layer)
    private TextView maxLayer;

    @ViewInject(R.id.elevator_realtime_max_number)
    private TextView maxNumber;

    @ViewInject(R.id.elevator_realtime_max_load)
    private TextView maxLoad;

    @ViewInject(R.id.elevator_realtime_max_height)
    private TextView maxHeight;

    @ViewInject(R.id.elevator_realtime_principal)
    private TextView principal;

    @ViewInject(R.id.elevator_realtime_phone)
    private TextView phone;

    @ViewInject(R.id.elevator_realtime_network_state)
    private TextView networkState;

    @ViewInject(R.id.elevator_realtime_map_pos_x)
    private TextView mapPosX;

    @ViewInject(R.id.elevator_realtime_map_pos_y)
    private TextView mapPosY;

    @ViewInject(R.id.lmdv)
    private LiftMomentDataView mLmdv;

    /**
     * Same order as dialogList, so position i in the bottom sheet maps to entry i here.
     */
    private List<ElevatorInfo> datalist;

    /**
     * SIM of the selected device, null until the list reply sets it. Both the polling runnable and
     * the history button read it.
     */
    private String Elevator_SIM;

    /**
     * Set in onDestroy, so callbacks already in flight skip UI work and do not reschedule.
     */
    private boolean destroyed;
    private List<String> dialogList = new ArrayList<>();

    @Override
    protected void initView() {


        actionBar.setOnMiddleClickListener(view -> {
            // The chosen position indexes datalist; the tag becomes the title.
            DialogUtil.bottomListSheet(ElevatorRealtimeActivity.this, "请选择塔机设备", dialogList, (dialog, itemView, position, tag) -> {
                dialog.dismiss();
                actionBar.setTitle(tag);
                // Only Elevator_SIM changes here; the shown readings change on a later poll reply,
                // not at once.
                showTowerDeviceInfo(position);
            });
        });

        actionBar.setOnRightButtonClickListener(v -> {
            // Empty before the list reply arrives, or when the list came back empty.
            if (TextUtils.isEmpty(Elevator_SIM)) {
                toastFail("请选择电梯设备");
                return;
            }
            openActivity(ElevatorHistoryActivity.class, Pair.create("sim", Elevator_SIM));
        });

        // The first poll fires 3 s after the list request; until the list reply has set a SIM the
        // runnable only waits for the next tick.
        requestElevatorInfoList();
        handler.postDelayed(timeRequestRunnable, 3000);
    }


    /**
     * Needs datalist loaded and position within its size, since it reads datalist and dialogList
     * at the same index.
     */
    private void showTowerDeviceInfo(int position) {
        Elevator_SIM = datalist.get(position).getSim();
        actionBar.setTitle(dialogList.get(position));
    }

    public void showElevatorRealTimeData(ElevatorInfo elevatorInfo) {

        // Values are inserted as they come, so a null field shows as "null" in the label.
        height.setText(String.format("高度：%sm", elevatorInfo.getHeight()));
        speed.setText(String.format("速度：%sm/s", elevatorInfo.getSpeed()));
        load.setText(String.format("载重：%skg", elevatorInfo.getLoad()));
        // Only "1" shows 开; any other value, including null, shows 关.
        frontGate.setText(String.format("前门：%s", "1".equals(elevatorInfo.getFrontDoor()) ? "开" : "关"));
        backDoor.setText(String.format("后门：%s", "1".equals(elevatorInfo.getBackDoor()) ? "开" : "关"));
        number.setText(String.format("人数：%s人", elevatorInfo.getPeopleNum()));
        header.setText("1".equals(elevatorInfo.getTopping()) ? "是" : "否");
        // Shows the selected SIM rather than a field of elevatorInfo.
        sim.setText(String.format("设备号: %s", Elevator_SIM));

        maxHeight.setText(elevatorInfo.getMaxHeight() + "米");
        maxLayer.setText(elevatorInfo.getMaxFloor() + "层");
        maxLoad.setText(elevatorInfo.getMaxLoad() + "KG");
        maxNumber.setText(elevatorInfo.getMaxPeopleNum() + "人");
        mapPosX.setText(elevatorInfo.getxCoordinate());
        mapPosY.setText(elevatorInfo.getyCoordinate());

        principal.setText(elevatorInfo.getContact());
        phone.setText(elevatorInfo.getContactPhone());
        // "1" is offline, as in the device and alarm lists; any other value shows 是.
        networkState.setText("1".equals(elevatorInfo.getOnline()) ? "否" : "是");
    }


    /**
     * 获取电梯列表
     */
    public void requestElevatorInfoList() {
        showLoading();
        // With no parameters this endpoint returns the device list and a detail object under
        // "LwElevator".
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_elevator/l/mobileElevator/realTimeDetail", null,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String string) {
                        JSONObject jsonObject = JSONObject.parseObject(string);
                        // Success here is code "0", unlike the "200" used by the alarm history
                        // request.
                        if ("0".equals(jsonObject.getString("code"))) {
                            JSONObject dataObject = JSONObject.parseObject(jsonObject.getString("data"));
                            String listJson = dataObject.getString("list");
                            // The detail is parsed first but shown only when the list is
                            // non-empty.
                            ElevatorInfo elevatorInfo = JSON.parseObject(dataObject.getString("LwElevator"),ElevatorInfo.class);
                            datalist = JSON.parseArray(listJson, ElevatorInfo.class);
                            if (datalist != null && datalist.size() > 0) {
                                // Setting the SIM lets the waiting runnable send its first poll on
                                // its next tick.
                                Elevator_SIM = datalist.get(0).getSim();
                                for (int i = 0; i < datalist.size(); i++) {
                                    dialogList.add(datalist.get(i).getName());
                                }
                                showTowerDeviceInfo(0);
                                showElevatorRealTimeData(elevatorInfo);
                            }
                        }
                        // The spinner is hidden for every code, not only on success.
                        hideLoding();
                    }

                    @Override
                    public void onError(String err) {
                        hideLoding();
                    }
                });
    }


    /**
     * One runnable instance, so removeCallbacks in onDestroy matches every post of it.
     */
    Runnable timeRequestRunnable = new Runnable() {
        @Override
        public void run() {
            // No poll is sent until a device SIM is known; the runnable checks again 3 s later.
            if (TextUtils.isEmpty(Elevator_SIM)) {
                handler.postDelayed(this, 3000);
                return;
            }
            // This path does not repost; the request's callbacks schedule the next tick.
            requestElevatorRealTimeData(Elevator_SIM);
        }
    };

    public void requestElevatorRealTimeData(String elevatorSim) {
        Map<String, String> map = new HashMap<>();
        map.put("sim", elevatorSim);

        OKhttpManager.getInstance().post("http://api.example/lwbuilding_elevator/l/mobileElevator/realTimeDetail", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String string) {
                // A reply that arrives after destroy would otherwise post a new tick that
                // removeCallbacks had already missed.
                if (destroyed) {
                    return;
                }
                JSONObject jsonObject = JSONObject.parseObject(string);
                if ("0".equals(jsonObject.getString("code"))) {
                    JSONObject dataObject = JSONObject.parseObject(jsonObject.getString("data"));
                    ElevatorInfo elevatorInfo = JSON.parseObject(dataObject.getString("LwElevator"), ElevatorInfo.class);
                    showElevatorRealTimeData(elevatorInfo);
                    // Skips the animation when either value is empty or "0", which avoids dividing
                    // by zero. For example, height "15" with max "60" animates to 15 / 60 = 0.25.
                    if (!TextUtils.isEmpty(elevatorInfo.getHeight()) &&
                            !elevatorInfo.getHeight().equals("0") &&
                            !TextUtils.isEmpty(elevatorInfo.getMaxHeight()) &&
                            !elevatorInfo.getMaxHeight().equals("0")) {
                        mLmdv.startAnimation(Float.parseFloat(elevatorInfo.getHeight()) / Float.parseFloat(elevatorInfo.getMaxHeight()));
                    }

                }

                // Rescheduled for any code, so the 3 s gap is counted from each reply rather than
                // kept at a fixed rate.
                handler.postDelayed(timeRequestRunnable, 3000);
            }

            @Override
            public void onError(String err) {
                if (destroyed) {
                    return;
                }
                // Errors also keep the polling chain going.
                handler.postDelayed(timeRequestRunnable, 3000);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // Removes a tick that is still waiting; requests already in flight are stopped by the
        // destroyed flag instead.
        handler.removeCallbacks(timeRequestRunnable);
    }
}
