/*
 * Shows a paged list of attendance records, fetching one page per request and adding each page's
 * rows to the adapter. initView sets up the list and the refresh layout, then fetches the first
 * page. Each load-more gesture fetches the following page. The shared page field holds the last
 * page returned, and it decides both the next pageNum and whether more pages remain. After every
 * response or error, the empty-state image is shown only when the adapter holds no rows.
 */
package com.example.Assistant.module.labour.roster;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourAttendRecordAdapter;
import com.example.Assistant.module.labour.entity.AttendRecord;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_labour_attend_record)
public class LabourAllAttendRecordActivity extends BaseActivity {
    @ViewInject(R.id.labour_attend_record_no_data)
    ImageView noData;
    @ViewInject(R.id.labour_attend_record_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.labour_attend_record_select_time_layout)
    QMUIRelativeLayout selectTimeLayout;  //筛选时间
    @ViewInject(R.id.labour_attend_record_start_time)
    QMUIAlphaTextView startTimeView;     //开始时间
    @ViewInject(R.id.labour_attend_record_end_time)
    QMUIAlphaTextView endTimeView;       //结束时间
    @ViewInject(R.id.labour_attend_record_recycler_view)
    RecyclerView recyclerView;           //RecyclerView
    private LabourAttendRecordAdapter adapter = new LabourAttendRecordAdapter(this);
    private Page page;//分页对象


    @Override
    protected void initView() {
        // The time-filter row is hidden, so no date range is ever part of the request.
        selectTimeLayout.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initSmartRefreshLayout();
        requestHistoryList();
    }

    /**
     * 初始化下拉回刷
     */
    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));//头
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));//尾
        // With pull-to-refresh off, only load-more starts requests, so the list only grows and
        // page is never reset.
        refreshLayout.setEnableRefresh(false);//禁止刷新
        refreshLayout.setEnableOverScrollDrag(true);//设置是否启用越界拖动（仿苹果效果）
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestHistoryList();
            }
        });
    }

    /**
     * 请求列表
     */
    private void requestHistoryList() {
        // A null page means no page has loaded yet. Once the server reports no next page, the
        // footer is just closed and no request is sent.
        if (page != null && !page.isHasNextPage()) {
            refreshLayout.finishLoadMore();
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Example: if the last page returned had pageNum 2, this sends "3". Before any successful
        // response it sends "1".
        params.put("pageNum", page != null ? String.valueOf(page.getPageNum() + 1) : "1");
        OKhttpManager.getInstance().post("http://attendance-api.example/lwbuilding_record/l/api/list", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String json) {
                hideLoding();
                refreshLayout.finishLoadMore();
                ResultCode<Page<AttendRecord>> resultCode = JSON.parseObject(json, new TypeReference<ResultCode<Page<AttendRecord>>>() {
                });
                // When the code is not 200, page stays as it was, so the next load-more asks for
                // the same pageNum again.
                if (resultCode.isOk_200()) {
                    page = resultCode.getData();
                    adapter.addList(resultCode.getData().getList());
                }
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String err) {
                hideLoding();
                // Passing false ends the footer as a failed load. Because page is unchanged, a
                // retry requests the same page, or page 1 if nothing loaded yet.
                refreshLayout.finishLoadMore(false);
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
