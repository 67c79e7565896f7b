/*
 * Shows a statistics dashboard for the user's current office: device state and counts, the latest
 * car snapshot, a line chart and today's entry records. requestSlagcarStatisticsInfo fetches all
 * of it in one call with no parameters, and showSlagcarStatisticsInfo fills the views. Picking
 * another office from the bottom sheet first sends the new choice to the server through
 * setOfficeid and only then refetches the statistics. A failed switch puts the previous office
 * name back. The action bar opens the history list, and a button opens the Ba query screen.
 */
package com.example.Assistant.module.slagcar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.example.Assistant.Main.util.AllOffice;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.slagcar.adapter.SlagcarStatisticsRecordListAdapter;
import com.example.Assistant.module.slagcar.entity.Slagcar;
import com.example.Assistant.module.slagcar.entity.SlagcarStatistics;
import com.example.Assistant.module.slagcar.manager.LineChartManager;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.utils.UserUtil;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.github.mikephil.charting.charts.LineChart;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_slagcar_statistics)
public class SlagcarStatisticsActivity extends BaseActivity {

    @ViewInject(R.id.slagcar_statistics_select_offcie_layout)
    private QMUIAlphaRelativeLayout selectOffcieLayout;
    @ViewInject(R.id.slagcar_statistics_offcie_name)
    private TextView offcieName;
    @ViewInject(R.id.slagcar_statistics_offline_state)
    private QMUIRoundButton offlineState;

    @ViewInject(R.id.slagcar_statistics_latest_photos)
    private QMUIRadiusImageView2 latestPhotos;
    @ViewInject(R.id.slagcar_statistics_plate_number)
    private TextView plateNumber;
    @ViewInject(R.id.slagcar_statistics_driveinto_state)
    private QMUIRoundButton driveintoState;
    @ViewInject(R.id.slagcar_statistics_driveinto_time)
    private TextView driveintoTime;

    @ViewInject(R.id.slagcar_statistics_device_num)
    private TextView deviceNum;
    @ViewInject(R.id.slagcar_statistics_identify_device_num)
    private TextView identifyDeviceNum;

    @ViewInject(R.id.slagcar_statistics_line_chart)
    private LineChart lineChart;

    @ViewInject(R.id.slagcar_statistics_record_count)
    private TextView recordCount;
    @ViewInject(R.id.slagcar_statistics_list_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.slagcar_statistics_list_no_data)
    private ImageView noData;

    private SlagcarStatisticsRecordListAdapter adapter = new SlagcarStatisticsRecordListAdapter(this);

    /**
     * Loaded once with the activity. officeNameList is built from it in the same order, so a
     * position in the sheet indexes both lists.
     */
    private List<AllOffice> officeList = UserUtil.getAllOffice();
    private List<String> officeNameList = new ArrayList<>();

    /**
     * URL of the snapshot shown in latestPhotos, kept for the full-screen viewer; reset to null
     * when a result has no image.
     */
    private String latestPhotosUrl;

    /**
     * The office name shown before the last pick from the sheet, used to restore the label when
     * the switch fails.
     */
    private CharSequence previousOfficeName;

    @Override
    protected void initView() {
        actionBar.setOnRightButtonClickListener(v -> {
            openActivity(SlagcarHistoryListActivity.class);
        });
        selectOffcieLayout.setChangeAlphaWhenPress(true);

        // When officeList is null, the sheet gets no entries.
        if (officeList != null) {
            for (AllOffice office : officeList) {
                officeNameList.add(office.getName());
            }
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // The first label comes from the user's stored office name, not from officeList.
        offcieName.setText(UserUtil.getOfficeName());

        requestSlagcarStatisticsInfo();
    }

    @OnClick({
            R.id.slagcar_statistics_ba_query,
            R.id.slagcar_statistics_latest_photos,
            R.id.slagcar_statistics_select_offcie_layout
    })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.slagcar_statistics_ba_query:
                openActivity(SlagcarBaQueryActivity.class);
                break;
            case R.id.slagcar_statistics_latest_photos:
                // Opens the viewer at index 0 on a one-item list holding the current snapshot URL.
                List<String> picList = new ArrayList<>();
                picList.add(latestPhotosUrl);
                DialogUtil.picViewer(this, 0, picList);
                break;
            case R.id.slagcar_statistics_select_offcie_layout:
                DialogUtil.bottomListSheet(this, "请选择", officeNameList, (sheet, itemView, position, tag) -> {
                    // The label changes before the server confirms the switch; setOfficeid
                    // restores previousOfficeName if the switch fails.
                    previousOfficeName = offcieName.getText();
                    offcieName.setText(tag);
                    sheet.dismiss();
                    setOfficeid(officeList.get(position).getId());
                });
                break;
        }
    }

    private void showSlagcarStatisticsInfo(SlagcarStatistics info) {
        // A state of "1" maps to the first label; anything else, null included, maps to the other.
        offlineState.setText("1".equals(info.getState()) ? "在线" : "离线");
        deviceNum.setText(info.getDeviceNum());
        String contactPerson = info.getContactPerson();
        // contactPerson is split on commas and at most the first two parts are shown, one per
        // line: "a,b,c" shows a and b on two lines.
        String[] split = contactPerson.split(",");
        String identifyDeviceNumText = "";
        if (split.length == 1) {
            identifyDeviceNumText = split[0];
        } else if (split.length >= 2) {
            identifyDeviceNumText = split[0] + "\n" + split[1];
        }
        identifyDeviceNum.setText(identifyDeviceNumText);

        Slagcar slagcar = info.getSlagcar();
        // Snapshot fields are cleared first, so a result without a car, a time or an image does
        // not keep the previous values.
        plateNumber.setText("");
        driveintoTime.setText("");
        latestPhotosUrl = null;
        Glide.with(this).clear(latestPhotos);
        if (slagcar != null) {
            plateNumber.setText(info.getSlagcar().getCarNumber());
            // snapDate is formatted as epoch milliseconds; zero or less leaves the time blank.
            if (slagcar.getSnapDate() > 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                driveintoTime.setText(sdf.format(slagcar.getSnapDate()));
            }
            if (!TextUtils.isEmpty(slagcar.getCarNumImg())) {
                // Paths starting with cdn are loaded directly over http. Other paths go through
                // the showPic endpoint with the session id appended.
                if (slagcar.getCarNumImg().startsWith("cdn")) {
                    latestPhotosUrl = "http://" + slagcar.getCarNumImg();
                } else {
                    latestPhotosUrl = "http://api.example/lwbuilding_video/l/slagcarApi/showPic?url=" + slagcar.getCarNumImg() + "&&websid=" + UserUtil.getWebSid();
                }
                Glide.with(this)
                        .load(latestPhotosUrl)
                        .into(latestPhotos);
            }
        }
        // The chart is rebuilt on every result from the three series the statistics carry.
        LineChartManager lineChartManager = new LineChartManager();
        lineChartManager.setLineChart(this,lineChart, info.getSetotal(), info.getSeunrecord(), info.getSetime());

        List<SlagcarStatistics.SlagcarRecord> list = info.getList();
        // The record count uses the list size, or 0 when the list is null; the adapter takes the
        // same list.
        recordCount.setText(String.format("今日进出记录（%d）", list != null ? list.size() : 0));
        adapter.setList(list);
    }

    /**
     * Asks the server to make officeid the chosen office. On success the loading indicator stays
     * up and requestSlagcarStatisticsInfo refetches, with its response hiding the indicator. That
     * request sends no office id, so the switch depends on this call succeeding first.
     */
    public void setOfficeid(String officeid) {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("id", officeid);
        OKhttpManager.getInstance().post("http://api.example//lwbuilding/l/office/setGlobalChooseOfficeId", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                ResultCode<Object> setResult = JSON.parseObject(result, new TypeReference<ResultCode<Object>>() {
                });
                // A null parse result and a non-200 code are both treated as a failed switch.
                if (setResult == null || !setResult.isOk_200()) {
                    hideLoding();
                    if (previousOfficeName != null) {
                        offcieName.setText(previousOfficeName);
                    }
                    toastFail("切换失败");
                    return;
                }
                requestSlagcarStatisticsInfo();
            }

            @Override
            public void onError(String errorCode) {
                hideLoding();
                if (previousOfficeName != null) {
                    offcieName.setText(previousOfficeName);
                }
                toastFail(errorCode);
            }
        });
    }

    /**
     * On success the views are refilled. On failure or a non-200 result the earlier values stay,
     * and only the empty-state image is updated from the adapter's current row count.
     */
    public void requestSlagcarStatisticsInfo() {
        showLoading();

        OKhttpManager.getInstance().post("http://api.example/lwbuilding_video/l/slagcarApi/newData", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<SlagcarStatistics> loginResult = JSON.parseObject(result, new TypeReference<ResultCode<SlagcarStatistics>>() {
                });
                if (loginResult.isOk_200() && loginResult.getData() != null) {
                    showSlagcarStatisticsInfo(loginResult.getData());
                }
                if (adapter.getItemCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorCode) {
                hideLoding();
                if (adapter.getItemCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        });
    }
}
