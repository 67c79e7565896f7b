/*
 * Lists check log records from a paged server endpoint, ten per request, and appends each page to
 * the adapter as the user loads more. The page field holds the last page returned. While it is
 * null nothing has loaded yet, so requestDangerousLogList asks for page 1; otherwise it asks for
 * that page's next page, and it stops once the last page is reached. Adding a log through the
 * right action button and coming back with RESULT_OK clears both the list and page, so loading
 * restarts from page 1.
 */
package com.example.Assistant.module.danger;

import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.adapter.DangerousLogListAdapter;
import com.example.Assistant.module.danger.entity.DangerousCheckLog;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_chech_log)
public class DangerousLogListActivity extends BaseActivity {
    @ViewInject(R.id.rv_check_logs_list)
    private RecyclerView rvCheckLogsList;
    @ViewInject(R.id.check_logs_list_refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.check_logs_list_no_data)
    private ImageView noData;
    /**
     * Request code for the add-log screen; onActivityResult reloads only when this code comes back
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_1001 = 1001;
    private Page page;
    private DangerousLogListAdapter adapter;

    /**
     * The adapter is made in the constructor so it already exists when initView attaches listeners
     * to it and sets it on the RecyclerView.
     */
    public DangerousLogListActivity() {
        adapter = new DangerousLogListAdapter();
    }

    @Override
    protected void initView() {
        actionBar.setOnRightButtonClickListener(v -> openActivityForResult(DangerousAddChcakLogActivity.class,
                REQUEST_CODE_1001));
        // A tapped log's id is passed to the detail screen under the extra key recId.
        adapter.setOnItemClickListener(log -> openActivity(CheckRecordDetailActivity.class, Pair.create("recId", log.getId())));
        rvCheckLogsList.setLayoutManager(new LinearLayoutManager(this));
        rvCheckLogsList.setAdapter(adapter);
        initSmartRefreshLayout();
        requestDangerousLogList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh is off, so after the first request only the load-more footer triggers
        // further requests.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestDangerousLogList();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_1001) {
                // Clearing both the rows and page stops page 1 from being appended again on top of
                // the old rows.
                adapter.clear();
                page = null;
                requestDangerousLogList();
            }
        }
    }

    public void requestDangerousLogList() {
        // Even with no request sent, the footer's loading state is ended here so it does not keep
        // spinning after the last page.
        if (page != null && page.isLastPage()) {
            refreshLayout.finishLoadMore();
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        // For example, if the last response reported nextPage 3, this sends pageNum "3"; with page
        // still null it sends "1".
        params.put("pageNum", String.valueOf(page != null ? page.getNextPage() : 1));
        params.put("pageSize", "10");
        OKhttpManager.getInstance().get("http://api.example/lwbuilding_record/l/dangerApi/getList", params,
                new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                refreshLayout.finishLoadMore();
                ResultCode<Page<DangerousCheckLog>> result =
                        JSON.parseObject(response, new TypeReference<ResultCode<Page<DangerousCheckLog>>>() {
                        });
                // page changes only on a successful response with data, so a failed request leaves
                // it as it is and the next load-more asks for the same page number again.
                if (result.isOk_200() && result.getData() != null) {
                    page = result.getData();
                    adapter.addAll(page.getList());
                }
                // The empty-state image shows only when the adapter holds no rows, so a failure
                // after earlier pages keeps the loaded rows visible.
                if (adapter.getItemCount() > 0) noData.setVisibility(View.GONE);
                else noData.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String error) {
                hideLoding();
                refreshLayout.finishLoadMore();
                if (adapter.getItemCount() > 0) noData.setVisibility(View.GONE);
                else noData.setVisibility(View.VISIBLE);
            }
        });
    }
}
