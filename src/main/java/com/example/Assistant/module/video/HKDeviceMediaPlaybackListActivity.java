/*
 * Lists recordings of one camera for a date range and hands the results to
 * VideoPlaybackListAdapter. The camera code and channel title come from the Intent, and the two
 * buttons hold the start and end dates as yyyy-MM-dd text, defaulting to the last seven days.
 * Picking a date in either button's dialog rewrites that button's text and reloads the list, which
 * posts the range to the server, fills the adapter with the returned url and entries, and shows
 * the empty-state image when nothing is listed.
 */
package com.example.Assistant.module.video;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.video.adapter.VideoPlaybackListAdapter;
import com.example.Assistant.module.video.entity.VideoPlayback;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 海康威视设备录像回放列表
 */
@ContentView(R.layout.activity_device_media_playback_list)
public class HKDeviceMediaPlaybackListActivity extends BaseActivity {

    @ViewInject(R.id.video_playback_list_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.video_playback_list_start_time)
    private QMUIRoundButton startTime;
    @ViewInject(R.id.video_playback_list_end_time)
    private QMUIRoundButton endTime;
    @ViewInject(R.id.video_playback_list_no_data)
    private ImageView noData;

    private VideoPlayback videoPlayback;

    private VideoPlaybackListAdapter adapter;
    private String cameraIndexCode;
    /**
     * Format for the default dates; the date picker builds the same yyyy-MM-dd shape by hand.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public HKDeviceMediaPlaybackListActivity() {
        // The adapter exists before initView runs, so initView can set its title and attach it.
        adapter = new VideoPlaybackListAdapter(this);
    }

    @Override
    protected void initView() {
        // 获取视频的索引编号
        cameraIndexCode = getIntent().getStringExtra("cameraIndexCode");

        adapter.setTitle(getIntent().getStringExtra("channelName"));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 默认开始时间为一周前，结束时间为当前
        Calendar calendar = Calendar.getInstance();
        endTime.setText(sdf.format(calendar.getTime()));
        // The end date is formatted first, then 7 days are subtracted for the start; Calendar
        // rolls the month and year back as needed.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        startTime.setText(sdf.format(calendar.getTime()));
        requestPlaybackList();
    }

    @OnClick({R.id.video_playback_list_start_time, R.id.video_playback_list_end_time})
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.video_playback_list_start_time: {
                showDatePickerDialog(startTime);
                break;
            }

            case R.id.video_playback_list_end_time: {
                showDatePickerDialog(endTime);
                break;
            }
        }
    }


    public void showDatePickerDialog(QMUIRoundButton v) {
        final StringBuffer date = new StringBuffer();
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date, not on the date already shown on the button.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year1, month, day) -> {
            date.append(year1).append("-");
            // The picker's month is 0-based, so it is shifted by one and zero-padded below 10:
            // month 2 becomes 03 and month 11 becomes 12; day 5 becomes 05.
            date.append(month >= 9 ? (month + 1) : ("0" + (month + 1))).append("-");
            date.append(day > 9 ? day : ("0" + day));
            v.setText(date.toString());
            // Both buttons get text in initView and are only ever set to non-empty dates, so each
            // selection reloads the list.
            if (!TextUtils.isEmpty(startTime.getText().toString()) && !TextUtils.isEmpty(endTime.getText().toString())) {
                requestPlaybackList();
            }
        }, year, monthOfYear, dayOfMonth);
        datePickerDialog.setTitle("请选择时间");
        datePickerDialog.show();
    }



    public void requestPlaybackList() {
        showLoading();
        // Clearing first means a failed or empty response leaves no rows, so the empty-state image
        // appears.
        adapter.clear();
        Map<String, String> params = new HashMap<>();
        params.put("cameraIndexCode", cameraIndexCode);
        // The range runs from the start of the first day to the end of the last day.
        params.put("beginTime", startTime.getText().toString() + "T00:00:00.000");
        params.put("endTime", endTime.getText().toString() + "T23:59:59.999");

        OKhttpManager.getInstance().post("http://playback.example/lwbuilding_video/l/mobileVideo/getPlaybackURLs", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<VideoPlayback> resultCode =
                        JSON.parseObject(response, new TypeReference<ResultCode<VideoPlayback>>() {
                        });
                // The adapter receives data only when the result is OK and carries a body;
                // otherwise the cleared list stays empty.
                if (resultCode.isOk() && resultCode.getData() != null) {
                    videoPlayback = resultCode.getData();
                    adapter.setVideoUrl(resultCode.getData().getUrl());
                    adapter.setList(resultCode.getData().getList());
                    Log.e(TAG, "onResponse: " + videoPlayback.getUrl());
                }

                // The empty-state image follows the adapter's item count.
                if (adapter.getItemCount()>0){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                // Errors show no message; only the empty-state image reflects the empty list.
                if (adapter.getItemCount()>0){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }


}
