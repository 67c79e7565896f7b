/*
 * Pages through the alarm history of one device, identified by the "sim" intent extra and
 * optionally filtered by start and end dates typed in through date pickers. The request method and
 * the click handler share startPage and the adapter. Each "200" reply appends its rows and
 * advances the page. The search button resets the page to 1 and clears the adapter first.
 * Load-more from the refresh layout calls the same request. After each reply or error, the
 * empty-state image shows whenever the adapter holds no rows.
 */
package com.example.Assistant.module.elevator;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.elevator.adapter.ElevatorHistoryAdapter;
import com.example.Assistant.module.elevator.entity.ElevatorHistory;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电梯报警历史记录
 */
@ContentView(R.layout.activity_power_policce_history)
public class ElevatorPoliceHistoryActivity extends BaseActivity {

    @ViewInject(R.id.activity_power_police_history_listview)
    private ListView listView;

    @ViewInject(R.id.activity_power_police_history_start_data)
    private QMUIAlphaTextView startDate;

    @ViewInject(R.id.activity_power_police_history_date_closed)
    private QMUIAlphaTextView dateClosed;

    @ViewInject(R.id.power_police_history_list_no_data)
    private ImageView noData;

    /**
     * Page number sent as "startPage". It starts at 1, grows only after a "200" reply and returns
     * to 1 on search, so after two successful loads it is 3.
     */
    private int startPage = 1;

    private ElevatorHistoryAdapter elevatorHistoryAdapter;

    @ViewInject(R.id.power_police_history_refresh_layout)
    private SmartRefreshLayout refreshLayout;


    @Override
    public void initView() {
        // String.format renders a missing "name" extra as "null-报警记录".
        actionBar.setLeft(String.format("%s-报警记录", getIntent().getStringExtra("name")));
        elevatorHistoryAdapter = new ElevatorHistoryAdapter(this);
        listView.setAdapter(elevatorHistoryAdapter);

        initSmartRefreshLayout();
        // The first page is requested at once, with whatever date text the two views hold.
        requestElevatorHistoryList();

    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Pull-down refresh is off, so the list grows only through load-more, and only the search
        // button restarts from page 1.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page held in startPage, using the dates currently shown.
                requestElevatorHistoryList();
            }
        });
    }

    /**
     * 请求电梯历史列表
     */
    public void requestElevatorHistoryList() {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("sim",getIntent().getStringExtra("sim"));
        // "start" is always sent, even as an empty string, while "end" is added only when its view
        // has text.
        map.put("start", startDate.getText().toString());
        map.put("startPage", String.valueOf(startPage));
        if (!TextUtils.isEmpty(startDate.getText().toString())) {
            map.put("start", startDate.getText().toString());
        }
        if (!TextUtils.isEmpty(dateClosed.getText().toString())) {
            map.put("end", dateClosed.getText().toString());
        }

        OKhttpManager.getInstance().post("http://api.example/lwbuilding_elevator/l/mobileElevator/alarmHistory", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String string) {
                // The spinner and the load-more footer are both closed before parsing, so they
                // stop whatever code comes back.
                hideLoding();
                refreshLayout.finishLoadMore();
                JSONObject jsonObject = JSONObject.parseObject(string);
                // Any code other than "200" leaves startPage unchanged, so the next load-more asks
                // for the same page again.
                if ("200".equals(jsonObject.getString("code"))) {

                    JSONObject dataObject = JSONObject.parseObject(jsonObject.getString("data"));
                    String listJson = dataObject.getString("list");
                    List<ElevatorHistory> powerPoliceHistoryList = JSON.parseArray(listJson, ElevatorHistory.class);
                    // Rows are appended, not replaced, so pages pile up until search clears the
                    // adapter.
                    elevatorHistoryAdapter.addAll(powerPoliceHistoryList);
                    startPage++;
                }
                if (elevatorHistoryAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String err) {
                hideLoding();
                refreshLayout.finishLoadMore();
                // On error the page counter is not advanced; only the empty-state image is
                // updated.
                if (elevatorHistoryAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * The two date fields open a picker that writes into the tapped text view; the search button
     * starts a new query.
     */
    @OnClick({R.id.activity_power_police_history_start_data, R.id.activity_power_police_history_date_closed, R.id.power_police_history_search_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_power_police_history_start_data:
                DialogUtil.showDatePickerDialog(this, startDate);
                break;
            case R.id.activity_power_police_history_date_closed:
                DialogUtil.showDatePickerDialog(this, dateClosed);
                break;
            case R.id.power_police_history_search_btn:
                // The page is reset and the rows cleared before the request, so page 1 of the new
                // query is not appended to the old rows.
                startPage = 1;
                elevatorHistoryAdapter.clear();
                requestElevatorHistoryList();
                break;
        }
    }
}
