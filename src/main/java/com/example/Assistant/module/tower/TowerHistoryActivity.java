/*
 * Shows one tower crane's history records page by page. The crane is chosen by the "sim" extra.
 * initView wires the adapter and the load-more footer and fetches page 1. Each load-more fetches
 * the page held in startPage. A search resets startPage to 1, clears the list, and fetches again.
 * startPage advances only after a usable response, so a failed request retries the same page on
 * the next load-more.
 */
package com.example.Assistant.module.tower;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.tower.adapter.TowerHistoryAdapter;
import com.example.Assistant.module.tower.entity.TowerHistory;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 塔机历史数据（extra "sim"），按日期查询，上拉加载下一页
 */
@ContentView(R.layout.activity_power_history)
public class TowerHistoryActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.power_history_listview)
    private ListView listView;
    @ViewInject(R.id.power_history_refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.power_history_list_no_data)
    private ImageView noData;
    @ViewInject(R.id.activity_power_history_start_data)
    private QMUIAlphaTextView startDate;
    @ViewInject(R.id.activity_power_history_date_closed)
    private QMUIAlphaTextView dateClosed;
    private TowerHistoryAdapter towerHistoryAdapter;
    /**
     * Next page to request, starting at 1; shared by load-more and search.
     */
    private int startPage = 1;

    @Override
    protected void initView() {
        towerHistoryAdapter = new TowerHistoryAdapter(this);
        listView.setAdapter(towerHistoryAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh is off; only load-more and the search button trigger requests.
        refreshLayout.setEnableRefresh(false);
        // The listener uses startPage as it stands, so it continues from the last successful page.
        refreshLayout.setOnLoadMoreListener(layout -> requestHistoryList());
        requestHistoryList();
    }

    public void requestHistoryList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("sim", getIntent().getStringExtra("sim"));
        params.put("startPage", String.valueOf(startPage));
        // The date fields are filled by the date pickers in onClick. Each bound is sent only when
        // its text is not empty, so the range can be open at either end.
        if (!TextUtils.isEmpty(startDate.getText().toString())) params.put("start", startDate.getText().toString());
        if (!TextUtils.isEmpty(dateClosed.getText().toString())) params.put("end", dateClosed.getText().toString());

        OKhttpManager.getInstance().post("http://tower.example/lwbuilding_cranet/l/mobileTower/history", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                // Called on every outcome so the footer stops its loading animation.
                refreshLayout.finishLoadMore();
                // data is read as a String and then parsed a second time below as a TowerHistory
                // array.
                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {});
                if (resultCode != null && resultCode.isOk_200() && resultCode.getData() != null) {
                    towerHistoryAdapter.addAll(JSON.parseArray(resultCode.getData(), TowerHistory.class));
                    // Advances whenever data is non-null, including for an empty array.
                    startPage++;
                }
                // The no-data image depends on the total rows held by the adapter, not on this
                // page, so an empty later page keeps earlier rows visible.
                noData.setVisibility(towerHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String errorInfo) {
                hideLoding();
                refreshLayout.finishLoadMore();
                // On failure the rows already loaded are kept and startPage is unchanged.
                noData.setVisibility(towerHistoryAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    @OnClick({R.id.activity_power_history_start_data, R.id.activity_power_history_date_closed, R.id.power_history_list_search_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_power_history_start_data:
                DialogUtil.showDatePickerDialog(this, startDate);
                break;
            case R.id.activity_power_history_date_closed:
                DialogUtil.showDatePickerDialog(this, dateClosed);
                break;
            case R.id.power_history_list_search_btn:
                // Reset and clear come before the request, so new results replace the old list
                // instead of being appended to it.
                startPage = 1;
                towerHistoryAdapter.clear();
                requestHistoryList();
                break;
        }
    }
}
