/*
 * Shows a paged list of alarm history records for one device, identified by the "sim" intent
 * extra, with optional start and end date filters. initView installs the adapter and the load-more
 * footer, then fetches the first page. Each load-more or search goes through
 * requestTowerHistoryList, which posts the sim, the current page and any filled-in dates, then
 * appends the parsed rows to the adapter. startPage is the shared state: a "200" reply advances
 * it, while the search button resets it to 1 and clears the adapter before requesting again. After
 * every reply or error, the no-data image follows the adapter count.
 */
package com.example.Assistant.module.tower;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.tower.adapter.TowerHistoryAdapter;
import com.example.Assistant.module.tower.entity.TowerHistory;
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

@ContentView(R.layout.activity_power_policce_history)
public class TowerPoliceHistoryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 界面控件
     */
    @ViewInject(R.id.activity_power_police_history_listview)
    private ListView listView;
    @ViewInject(R.id.activity_power_police_history_start_data)
    private QMUIAlphaTextView startDate;
    @ViewInject(R.id.activity_power_police_history_date_closed)
    private QMUIAlphaTextView dateClosed;
    @ViewInject(R.id.power_police_history_refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.power_police_history_list_no_data)
    private ImageView noData;

    /**
     * 数据Adapter
     */
    private TowerHistoryAdapter towerHistoryAdapter;
    /**
     * Page sent as startPage, from 1; it advances after each "200" reply.
     */
    private int startPage = 1;

    @Override
    public void initView() {
        // The title is built from the "name" extra; if that extra is absent, String.format renders
        // it as the text "null".
        actionBar.setLeft(String.format("%s-报警记录", getIntent().getStringExtra("name")));
        towerHistoryAdapter = new TowerHistoryAdapter(this);
        listView.setAdapter(towerHistoryAdapter);
        initSmartRefreshLayout();
        // The first page is requested with whatever the two date views currently show; empty views
        // add no date bounds.
        requestTowerHistoryList();
    }

    //初始化刷新布局
    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(TowerPoliceHistoryActivity.this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(TowerPoliceHistoryActivity.this));
        // Pull-down refresh is off, so only the load-more footer and the search button ever
        // trigger a request.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more asks for the next page with the same date filters.
                requestTowerHistoryList();
            }
        });
    }

    /**
     * 获取报警历史记录数据
     */
    public void requestTowerHistoryList() {
        // Both callbacks call hideLoding, so the loading indicator is dismissed whether the
        // request succeeds or fails.
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("sim", getIntent().getStringExtra("sim"));
        map.put("startPage", String.valueOf(startPage));
        // An empty date view leaves out the "start" key entirely, rather than sending an empty
        // string.
        if (!TextUtils.isEmpty(startDate.getText().toString())) {
            map.put("start", startDate.getText().toString());
        }
        if (!TextUtils.isEmpty(dateClosed.getText().toString())) {
            map.put("end", dateClosed.getText().toString());
        }
        OKhttpManager.getInstance().post(
                "http://tower.example/lwbuilding_cranet/l/mobileTower/alarmHistory",
                map,
                new OKhttpManager.OkHttpCallback() {
                    @Override
                    public void onResponse(String result) {
                        hideLoding();
                        // Called on every reply, including unparseable ones, so the footer never
                        // stays stuck in its loading state.
                        refreshLayout.finishLoadMore();
                        JSONObject jsonObject = null;
                        try {
                            // A body that is not valid JSON becomes null and is handled like a
                            // non-"200" reply: nothing is added and the page number stays the
                            // same.
                            jsonObject = JSONObject.parseObject(result);
                        } catch (JSONException e) {
                            jsonObject = null;
                        }
                        if (jsonObject != null && "200".equals(jsonObject.getString("code"))) {
                            List<TowerHistory> resultList = null;
                            try {
                                // If "data" fails to parse, no rows are added, yet the page still
                                // advances below, so the next load-more moves on to the following
                                // page.
                                resultList = JSON.parseArray(jsonObject.getString("data"), TowerHistory.class);
                            } catch (JSONException e) {
                                resultList = null;
                            }
                            if (resultList != null) {
                                towerHistoryAdapter.addAll(resultList);
                            }
                            // For example, the first successful reply moves startPage from 1 to 2,
                            // so the next load-more asks for page 2. An empty page advances it as
                            // well.
                            startPage++;
                        }

                        // The empty image appears only when no rows have been loaded across all
                        // pages so far, not merely when this page was empty.
                        if (towerHistoryAdapter.getCount() > 0) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // An error leaves startPage unchanged, so the next load-more retries the
                        // same page.
                        hideLoding();
                        refreshLayout.finishLoadMore();
                        if (towerHistoryAdapter.getCount() > 0) {
                            noData.setVisibility(View.GONE);
                        } else {
                            noData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    @OnClick({R.id.activity_power_police_history_start_data,
            R.id.activity_power_police_history_date_closed,
            R.id.power_police_history_search_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_power_police_history_start_data:
                // The picker writes the chosen date into the view; the list does not change until
                // the search button is pressed.
                DialogUtil.showDatePickerDialog(this, startDate);
                break;
            case R.id.activity_power_police_history_date_closed:
                DialogUtil.showDatePickerDialog(this, dateClosed);
                break;
            case R.id.power_police_history_search_btn:
                // The page is reset and the adapter cleared before requesting, so results for the
                // new filters start at page 1 instead of being appended to the old ones.
                startPage = 1;
                towerHistoryAdapter.clear();
                requestTowerHistoryList();
                break;
        }
    }
}
