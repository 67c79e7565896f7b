/*
 * Shows history records for one device, optionally filtered by a start date and an end date that
 * the user picks in two text views. The first request sends only the imei. Once both dates are
 * filled, the list is cleared and requested again with both dates. Each response is appended with
 * `addList`, and the empty-state image follows the adapter's list size after every response or
 * error.
 */
package com.example.Assistant.module.raise.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bigkoo.pickerview.TimePickerView;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.raise.adapter.RaiseInfoHistoryListAdapter;
import com.example.Assistant.module.raise.entity.RaiseHistory;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaiseInfoHistoryFragment extends BaseFragment {

    @ViewInject(R.id.raise_info_history_recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.raise_info_history_no_data)
    ImageView noData;
    @ViewInject(R.id.raise_info_history_start_time)
    QMUIAlphaTextView startTimeView;
    @ViewInject(R.id.raise_info_history_end_time)
    QMUIAlphaTextView endTimeView;

    private String imei;
    /**
     * Created with the field, so its list builds up across requests unless the date callback
     * clears it.
     */
    private RaiseInfoHistoryListAdapter adapter = new RaiseInfoHistoryListAdapter();

    public RaiseInfoHistoryFragment() {
    }

    /**
     * Keeps the imei in the arguments bundle so it survives fragment recreation; `initView` reads
     * it back.
     */
    public RaiseInfoHistoryFragment(String imei) {
        Bundle arguments = new Bundle();
        arguments.putString("imei", imei);
        setArguments(arguments);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_info_history;
    }

    @Override
    protected void initView(View view) {
        // Expects arguments that carry "imei", as set by the one-argument constructor.
        imei = getArguments().getString("imei");
        // Dims both date views while they are pressed, giving touch feedback.
        startTimeView.setChangeAlphaWhenPress(true);
        endTimeView.setChangeAlphaWhenPress(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        requestRaiseHistoryList();
    }

    /**
     * Both date views open the same picker; the clicked view is passed in to receive the chosen
     * date.
     */
    @OnClick({R.id.raise_info_history_start_time, R.id.raise_info_history_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.raise_info_history_start_time:
                showTimePickerView(startTimeView);
                break;
            case R.id.raise_info_history_end_time:
                showTimePickerView(endTimeView);
                break;
        }
    }

    public void showTimePickerView(TextView textView) {
        // Used only to parse the fixed earliest date the picker allows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startDate = Calendar.getInstance();
        try {
            startDate.setTime(format.parse("2020-01-01 00:00:00"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Builds a picker with only year, month and day columns, limited to dates from the fixed
        // start through today, and opening on today. On submit, the date is written as yyyy-MM-dd
        // into whichever view was clicked.
        TimePickerView pvCustomTime = new TimePickerView.Builder(getContext(), (date, v) -> {
            textView.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            // Picking only one of the two dates just shows it and sends no request.
            if (!TextUtils.isEmpty(startTimeView.getText().toString()) && !TextUtils.isEmpty(endTimeView.getText().toString())) {
                // 起止时间均已选择，按日期重新查询
                adapter.getList().clear();
                requestRaiseHistoryList();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setCancelText("取消").setSubmitText("确定").setRangDate(startDate, Calendar.getInstance()).setDate(Calendar.getInstance()).isCenterLabel(false).build();
        pvCustomTime.show();
    }

    /**
     * Sends the imei plus whichever date bounds are set; the date texts are in the yyyy-MM-dd form
     * the picker writes.
     */
    public void requestRaiseHistoryList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        // Each bound is left out while its view is empty, so the first request from `initView`
        // carries only the imei.
        if (!TextUtils.isEmpty(startTimeView.getText())) params.put("start", startTimeView.getText().toString());
        if (!TextUtils.isEmpty(endTimeView.getText())) params.put("end", endTimeView.getText().toString());
        OKhttpManager.getInstance().post("http://raise-api.example/lwbuilding_raise/l/raise/api/listHistoryRaise", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String msg) {
                hideLoading();
                ResultCode<List<RaiseHistory>> result = JSON.parseObject(msg, new TypeReference<ResultCode<List<RaiseHistory>>>() {
                });
                if (result.isOk_200()) {
                    // Appends rather than replaces; the date callback clears the list first so a
                    // new date range does not mix with old rows.
                    adapter.addList(result.getData());
                }
                // The image depends on the whole list, so rows from earlier requests keep it
                // hidden.
                if (adapter.getList().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // On error, the list is left as it was and only the empty image is updated.
                if (adapter.getList().size() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        });
    }
}
