/*
 * Shows a paged history of slag car records, with a search box and a filter drawer for time range,
 * state and type. Filter choices are held in flag, state and isRecord, each read from the tag of
 * the chosen radio button; a custom range comes from the two date buttons' text.
 * startRequestHistoryList resets the page and the list and then fetches page one, and
 * pull-to-refresh, search and filter confirm all go through it. Load-more calls requestHistoryList
 * directly to append the next page, using the Page kept from the last good response.
 */
package com.example.Assistant.module.slagcar;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.slagcar.adapter.SlagcarHistoryListAdapter;
import com.example.Assistant.module.slagcar.entity.SlagcarHistory;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_slagcar_history_list)
public class SlagcarHistoryListActivity extends BaseActivity {

    @ViewInject(R.id.slagcar_history_list_sum)
    private TextView sum;

    @ViewInject(R.id.slagcar_history_list_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.slagcar_history_list_no_data)
    private ImageView noData;

    @ViewInject(R.id.slagcar_history_list_refresh_layout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.slagcar_history_list_filter_drawer)
    private DrawerLayout drawerLayout;

    @ViewInject(R.id.slagcar_history_list_search_edit_text)
    private EditText searchEditText;
    @ViewInject(R.id.slagcar_history_list_state_radio_group)
    private RadioGroup stateRadioGroup;
    @ViewInject(R.id.slagcar_history_list_type_radio_group)
    private RadioGroup typeRadioGroup;
    @ViewInject(R.id.slagcar_history_list_today)
    private RadioButton todayRadioButton;
    @ViewInject(R.id.slagcar_history_list_week)
    private RadioButton weekRadioButton;
    @ViewInject(R.id.slagcar_history_list_month)
    private RadioButton monthRadioButton;
    @ViewInject(R.id.slagcar_history_list_custom)
    private RadioButton customRadioButton;
    @ViewInject(R.id.slagcar_history_list_time_custom_layout)
    private LinearLayout timeCustomLayout;
    @ViewInject(R.id.slagcar_history_list_start_time)
    private QMUIRoundButton startTime;
    @ViewInject(R.id.slagcar_history_list_end_time)
    private QMUIRoundButton endTime;

    /**
     * Accumulates rows across pages; only startRequestHistoryList clears it.
     */
    private SlagcarHistoryListAdapter adapter = new SlagcarHistoryListAdapter(this);

    /**
     * Last successful page; null means the next request asks for page 1. It is replaced only by a
     * response that carries a list, so a failed load-more retries the same next page.
     */
    private Page page;

    // Filter values, taken from the tags of the selected radio buttons
    private String flag;
    /**
     * Sent to the server under the key type.
     */
    private String state;
    /**
     * Sent under its own name, isRecord.
     */
    private String isRecord;

    @Override
    protected void initView() {
        startTime.setChangeAlphaWhenPress(true);
        endTime.setChangeAlphaWhenPress(true);

        // The four time-range buttons are wired one by one. Each click checks its button through
        // setSelectTimeTypeChecked, stores its tag in flag, and shows the custom date row only for
        // the custom choice. Until one of them is clicked, flag stays null.
        todayRadioButton.setOnClickListener(v -> {
            setSelectTimeTypeChecked(todayRadioButton);
            flag = (String) todayRadioButton.getTag();
            timeCustomLayout.setVisibility(View.GONE);
        });
        weekRadioButton.setOnClickListener(v -> {
            setSelectTimeTypeChecked(weekRadioButton);
            flag = (String) weekRadioButton.getTag();
            timeCustomLayout.setVisibility(View.GONE);
        });
        monthRadioButton.setOnClickListener(v -> {
            setSelectTimeTypeChecked(monthRadioButton);
            flag = (String) monthRadioButton.getTag();
            timeCustomLayout.setVisibility(View.GONE);
        });
        customRadioButton.setOnClickListener(v -> {
            setSelectTimeTypeChecked(customRadioButton);
            flag = (String) customRadioButton.getTag();
            timeCustomLayout.setVisibility(View.VISIBLE);
        });
        stateRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // A checked id that matches no button leaves state at its last value.
            RadioButton button = findViewById(checkedId);
            if (button !=null){
                state = (String) button.getTag();
            }
        });
        typeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton button = findViewById(checkedId);
            if (button !=null){
                isRecord = (String) button.getTag();
            }
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                startRequestHistoryList();
            }
            return false;
        });
        // Checking the all buttons here fires the listeners above, so state and isRecord already
        // hold those buttons' tags before the first request.
        stateRadioGroup.check(R.id.slagcar_history_list_state_all);
        typeRadioGroup.check(R.id.slagcar_history_list_type_all);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // initSmartRefreshLayout also sends the first request, so it has to run after the adapter
        // is set and the default filters are checked.
        initSmartRefreshLayout();
    }


    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        // Pulling down restarts from page 1; pulling up appends the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                startRequestHistoryList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestHistoryList();
            }
        });
        // First load; page is still null here, so it asks for page 1.
        requestHistoryList();
    }

    /**
     * Keeps exactly one of the four time buttons checked by clearing all of them and then checking
     * the given one.
     */
    public void setSelectTimeTypeChecked(RadioButton radioButton) {
        todayRadioButton.setChecked(false);
        weekRadioButton.setChecked(false);
        monthRadioButton.setChecked(false);
        customRadioButton.setChecked(false);
        radioButton.setChecked(true);
    }

    @OnClick({
            R.id.slagcar_history_list_filter_btn,
            R.id.slagcar_history_list_filter_cancel,
            R.id.slagcar_history_list_filter_confirm,
            R.id.slagcar_history_list_search_btn,
            R.id.slagcar_history_list_start_time,
            R.id.slagcar_history_list_end_time,
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.slagcar_history_list_start_time:
                showDatePickerDialog(startTime);
                break;
            case R.id.slagcar_history_list_end_time:
                showDatePickerDialog(endTime);
                break;
            case R.id.slagcar_history_list_search_btn:
                startRequestHistoryList();
                break;
            case R.id.slagcar_history_list_filter_btn:
                drawerLayout.openDrawer(GravityCompat.END);
                break;
            // Cancel only closes the drawer; filter values already changed in the fields still
            // apply to the next search.
            case R.id.slagcar_history_list_filter_cancel:
                drawerLayout.closeDrawer(GravityCompat.END);
                break;
            // Confirm closes the drawer and restarts from page 1 with the current filters.
            case R.id.slagcar_history_list_filter_confirm:
                drawerLayout.closeDrawer(GravityCompat.END);
                startRequestHistoryList();
                break;
        }
    }

    /**
     * Opens a date picker set to today and writes the chosen date into btn as yyyy-MM-dd;
     * requestHistoryList later reads that text back as a range bound.
     */
    public void showDatePickerDialog(QMUIRoundButton btn) {
        final StringBuffer dateString = new StringBuffer();
        Calendar calendar = Calendar.getInstance();

        int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);
        int curDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
            // month is zero-based, so it is shifted by one and both parts are zero-padded: month
            // index 2 with day 5 gives 03-05, and month index 10 with day 12 gives 11-12.
            dateString.append(year)
                    .append("-")
                    .append(month >= 9 ? month + 1 : "0" + (month + 1))
                    .append("-")
                    .append(dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth);
            btn.setText( dateString.toString());
        }, curYear, curMonth, curDay);
        dialog.setTitle("请选择时间");
        dialog.show();
    }

    /**
     * Order matters: page must be null and the list cleared before the request, so the response is
     * taken as page 1 and not appended to old rows.
     */
    public void startRequestHistoryList(){
        page = null;
        adapter.clear();
        requestHistoryList();
    }


    public void requestHistoryList() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        // The page size is fixed at 10 rows.
        params.put("pageSize", "10");
        // With a kept Page, asks for its next page number; otherwise asks for page 1.
        params.put("pageNum", String.valueOf(page != null ? page.getNextPage() : 1));
        params.put("carNumber", searchEditText.getText().toString());
        // flag can still be null here if no time button has been clicked.
        params.put("flag",flag);
        params.put("type",state);
        params.put("isRecord",isRecord);
        // Dates are sent only when a button has text. The start bound gets midnight and the end
        // bound gets 23:59:59, so both bound days are covered in full.
        if (!TextUtils.isEmpty(startTime.getText().toString())){
            params.put("beginDate", startTime.getText().toString() + " 00:00:00");
        }
        if (!TextUtils.isEmpty(endTime.getText().toString())){
            params.put("endDate", endTime.getText().toString() + " 23:59:59");
        }
        Log.e(TAG, "requestHistoryList: " + JSON.toJSONString(params));
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_video/l/slagcarApi/history", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<Page<SlagcarHistory>> loginResult = JSON.parseObject(result, new TypeReference<ResultCode<Page<SlagcarHistory>>>() {
                });
                // Rows are added and page is advanced only when the data and its list are both
                // present; otherwise page keeps its old value.
                if (loginResult.isOk_200() && loginResult.getData() != null && loginResult.getData().getList() != null) {
                    page = loginResult.getData();
                    adapter.addAll(loginResult.getData().getList());
                }
                // The label shows the server's total, not the number of loaded rows; a failed
                // result or missing data shows 0.
                sum.setText(String.format("共%d条记录", loginResult.isOk_200() && loginResult.getData() != null ? loginResult.getData().getTotal() : 0));
                // Both finish calls run because the request may come from either a refresh or a
                // load-more gesture.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorCode) {
                hideLoding();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
