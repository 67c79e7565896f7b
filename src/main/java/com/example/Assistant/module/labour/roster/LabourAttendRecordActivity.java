/*
 * Shows a paged attendance history for the builder whose id arrives in the launching intent,
 * loading each further page when the user pulls up the footer. Two text views hold an optional
 * date range, set through date pickers. Once both dates are filled, the list is cleared and
 * fetched again from page one. The `page` field links the steps: it holds the last page received,
 * and `requestHistoryList` reads it to choose the next page number or to stop.
 */
package com.example.Assistant.module.labour.roster;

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
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourAttendRecordAdapter;
import com.example.Assistant.module.labour.entity.AttendRecord;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_labour_attend_record)
public class LabourAttendRecordActivity extends BaseActivity {

    @ViewInject(R.id.labour_attend_record_recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.labour_attend_record_start_time)
    QMUIAlphaTextView startTimeView;
    @ViewInject(R.id.labour_attend_record_end_time)
    QMUIAlphaTextView endTimeView;
    @ViewInject(R.id.labour_attend_record_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.labour_attend_record_no_data)
    ImageView noData;

    private LabourAttendRecordAdapter adapter = new LabourAttendRecordAdapter(this);
    /**
     * Last page returned by the server. Null means nothing has loaded yet or a new date range
     * reset the list, so the next request asks for page 1 and skips the has-next check.
     */
    private Page page;

    @Override
    protected void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initSmartRefreshLayout();
        requestHistoryList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh is turned off, so the load-more footer and a completed date range are
        // the only triggers for requests after the first.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestHistoryList();
            }
        });
    }

    @OnClick({R.id.labour_attend_record_start_time, R.id.labour_attend_record_end_time})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.labour_attend_record_start_time:
                showTimePickerView(startTimeView);
                break;
            case R.id.labour_attend_record_end_time:
                showTimePickerView(endTimeView);
                break;
        }
    }

    /**
     * Limits the picker to days between 2020-01-01 and today and writes the chosen day into the
     * given view. The list reloads only when both fields hold text. For example, picking only a
     * start date changes the label but sends no request.
     */
    public void showTimePickerView(final TextView view) {
        //首先判断用户是否选择了日期，如果选择了，那就刷新列表，如果没有选择，那么就不刷新列表

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startDate = Calendar.getInstance();
        String startTime= "2020-01-01 00:00:00";

        try {
            startDate.setTime(sdf.parse(startTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TimePickerView pickerView = new TimePickerView.Builder(this, (date, v) -> {
            // Writes the date without a time part, and this same text is sent as the range filter.
            view.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
            if (!TextUtils.isEmpty(startTimeView.getText().toString()) && !TextUtils.isEmpty(endTimeView.getText().toString())) {
                adapter.clear();
                // Resetting `page` to null makes the next request ask for page 1 instead of
                // continuing from the old range's page count.
                page = null;
                requestHistoryList();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setRangDate(startDate, Calendar.getInstance())
                .setDate(Calendar.getInstance())
                .isCenterLabel(false)
                .build();
        pickerView.show();

    }

    private void requestHistoryList(){
        // After the server has reported no further page, more pulls make no request.
        // `finishLoadMore` still runs so the footer leaves its loading state.
        if (page != null && !page.isHasNextPage()){
            refreshLayout.finishLoadMore();
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("builderId", getIntent().getStringExtra("builderId"));
        // Asks for the page after the last one received. For example, after page 2 has loaded,
        // this sends "3".
        params.put("pageNum", String.valueOf(page != null ? page.getPageNum() + 1 : 1));
        // The range is sent only when both ends are set, so a single filled date filters nothing.
        if (!TextUtils.isEmpty(startTimeView.getText().toString())
                && !TextUtils.isEmpty(endTimeView.getText().toString())) {
            params.put("startTimes", startTimeView.getText().toString());
            params.put("endTimes", endTimeView.getText().toString());
        }
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/api3/getAttendanceRecordHistoryList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                // Ends the footer animation on every response, whether the server reports success
                // or not.
                refreshLayout.finishLoadMore();
                ResultCode<Page<AttendRecord>> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<Page<AttendRecord>>>(){});
                // Only a success replaces `page` and appends rows. On other codes `page` is
                // unchanged, so the next pull asks for the same page number again.
                if (resultCode.isOk_200()){
                    page = resultCode.getData();
                    adapter.addList(resultCode.getData().getList());
                }
                // The empty-state image follows the adapter's total contents, not just this
                // response, so a failed later page keeps the rows already shown.
                if (adapter.getList() == null || adapter.getList().size() <= 0) {

                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                // Marks the load as failed. `page` is untouched, so the next pull retries the same
                // page.
                refreshLayout.finishLoadMore(false);
                if (adapter.getList() == null || adapter.getList().size() <= 0) {

                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        });
    }

}
