/*
 * Shows paged history records for one elevator SIM, with an optional date range. initView attaches
 * the adapter, sets up the refresh layout for load-more only, and fetches the first page.
 * requestHistoryList sends the SIM from the launching intent, the current page, the server's timex
 * value and any chosen dates. Each successful reply appends rows and moves to the next page. The
 * search button clears the list and restarts from page 1 using the dates currently picked.
 */
package com.example.Assistant.module.elevator;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.elevator.adapter.ElevatorHistoryAdapter;
import com.example.Assistant.module.elevator.entity.ElevatorHistory;
import com.example.Assistant.utils.ResultCode;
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

@ContentView(R.layout.activity_power_history)
public class ElevatorHistoryActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(value = R.id.power_history_listview)
    private ListView                  listView;
    @ViewInject(value = R.id.power_history_refresh_layout)
    private SmartRefreshLayout        refreshLayout;
    @ViewInject(value = R.id.power_history_list_no_data)
    private ImageView                 noData;
    @ViewInject(value = R.id.activity_power_history_start_data)
    private QMUIAlphaTextView         startDate;
    @ViewInject(value = R.id.activity_power_history_date_closed)
    private QMUIAlphaTextView         dateClosed;
    /**
     * Collects rows across pages; it is cleared only when the search button is pressed.
     */
    private ElevatorHistoryAdapter    elevatorHistoryAdapter;
    /**
     * Value taken from the last successful reply and sent back on the next request; it stays null
     * until a reply carries a non-empty timex.
     */
    private String                    timex;
    /**
     * 1-based number of the next page to fetch.
     */
    private int                       startPage = 1;

    @Override
    public void initView() {

        elevatorHistoryAdapter = new ElevatorHistoryAdapter(this);
        listView.setAdapter(elevatorHistoryAdapter);

        initSmartRefreshLayout();

        requestHistoryList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh is off, so new requests come only from load-more and the search
        // button.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestHistoryList();
            }
        });
    }

    public void requestHistoryList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The SIM comes from the intent that opened this screen; each request sends it again.
        params.put("sim", getIntent().getStringExtra("sim"));
        params.put("startPage", String.valueOf(startPage));
        params.put("timex", timex);
        // An empty date field is left out, so that end of the range is not sent.
        if (!TextUtils.isEmpty(startDate.getText().toString())) params.put("start", startDate.getText()
                                                                                             .toString());
        if (!TextUtils.isEmpty(dateClosed.getText().toString())) params.put("end", dateClosed.getText()
                                                                                             .toString());

        OKhttpManager.getInstance().post("http://api.example/lwbuilding_elevator/l/mobileElevator/history", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                // Load-more is finished in both callbacks so the footer stops spinning whatever
                // the outcome.
                refreshLayout.finishLoadMore();
                // The reply is parsed twice: as a raw object to read the top-level timex, and as
                // ResultCode for the status and the data string.
                JSONObject respobj = JSONObject.parseObject(response);

                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {});
                if (resultCode.isOk_200()) {
                    String ti = respobj.getString("timex");
                    // An empty timex in the reply keeps the earlier value.
                    if (!TextUtils.isEmpty(ti)) {
                        timex = ti;
                    }

                    // The data field is a JSON array sent as a string, so it is parsed again into
                    // records.
                    List<ElevatorHistory> elevatorHistories = JSON.parseArray(resultCode.getData(), ElevatorHistory.class);
                    // addAll appends the page after the rows already loaded.
                    elevatorHistoryAdapter.addAll(elevatorHistories);
                }
                if (elevatorHistoryAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
                // The page moves on only after success, so a failed fetch is retried on the next
                // load-more; if page 2 fails, startPage stays 2.
                if (resultCode.isOk_200()) startPage++;
            }

            @Override
            public void onError(String errorInfo) {
                hideLoding();
                refreshLayout.finishLoadMore();
                // On error the placeholder is updated from the rows already loaded, and the page
                // number is left unchanged.
                if (elevatorHistoryAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    @OnClick(value = {R.id.activity_power_history_start_data, R.id.activity_power_history_date_closed, R.id.power_history_list_search_btn})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.activity_power_history_start_data:
                // The picker writes the chosen date into the text view, which requestHistoryList
                // then reads.
                DialogUtil.showDatePickerDialog(this, startDate);
                break;
            case R.id.activity_power_history_date_closed:
                DialogUtil.showDatePickerDialog(this, dateClosed);
                break;
            case R.id.power_history_list_search_btn:
                // Page and list are reset before the request so the new range starts fresh; timex
                // is kept from earlier replies.
                startPage = 1;
                elevatorHistoryAdapter.clear();
                requestHistoryList();
                break;
        }
    }
}
