/*
 * Shows a paged list of danger records filtered by the status passed in when the fragment was
 * built. initView wires the adapter and the refresh layout, then loads the first page at once.
 * Each load-more from the footer asks for the next page until the last page has been reached.
 * Tapping a row opens the detail screen for a result, and an OK result throws the loaded pages
 * away and reloads from page 1.
 */
package com.example.Assistant.module.danger.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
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
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.DangerousSourceDetailActivity;
import com.example.Assistant.module.danger.adapter.DangerousListAdapter;
import com.example.Assistant.module.danger.entity.Dangerous;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ViewInject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.Map;

public class DangerousListFragment  extends BaseFragment {
    @ViewInject(R.id.rv_dangerous_list)
    private RecyclerView mRvDangerousList;
    @ViewInject(R.id.dangerous_list_refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.dangerous_list_no_data)
    private ImageView noData;

    private DangerousListAdapter adapter = new DangerousListAdapter();
    /**
     * Last page object the server returned. Null means nothing is loaded yet, so the next request
     * asks for page 1. It is reset to null when the detail screen returns OK.
     */
    private Page page;
    /**
     * Filter sent with every list request, read back from the arguments in initView.
     */
    private String status;
    private static final int REQUEST_CODE_1001 = 1001;

    /**
     * No-argument constructor that Android uses when it recreates the fragment; the status then
     * comes back from the saved arguments.
     */
    public DangerousListFragment() {
    }

    /**
     * The status goes into the arguments bundle rather than a field, so it survives the fragment
     * being recreated.
     */
    public DangerousListFragment(String status) {
        Bundle arguments = new Bundle();
        arguments.putString("status", status);
        setArguments(arguments);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_dangerous_list;
    }

    @Override
    protected void initView(View view) {
        // Expects the arguments written by the one-argument constructor.
        status = getArguments().getString("status");
        // The id, name and status go to the detail screen as extras. Request code 1001 ties its
        // result to the reload in onActivityResult.
        adapter.setOnItemClickListener(data -> {
            openActivityForResult(DangerousSourceDetailActivity.class, REQUEST_CODE_1001, Pair.create("id", data.getId()),Pair.create("name", data.getName()),Pair.create("status", data.getStatus()));
        });
        mRvDangerousList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvDangerousList.setAdapter(adapter);
        initSmartRefreshLayout();

        // Pull-down refresh is turned off, so this first call and the footer's load-more are the
        // only places that fetch data.
        requestDangerousList();
    }

    /**
     * 刷新框架配置
     */
    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setEnableRefresh(false);//关闭头部刷新
        refreshLayout.setEnableOverScrollDrag(true);//打开后那个就弹回去了
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestDangerousList();
            }
        });

    }


    /**
     * 查询危险源列表
     */
    public void requestDangerousList() {
        // Once the last page is loaded, load-more only stops the footer animation and sends no
        // request.
        if (page != null && page.isLastPage()) {
            refreshLayout.finishLoadMore();
            return;
        }

        showLoading();
        Map<String,String> map = new ArrayMap<>();
        // For example, after a page whose next page is 3 this sends "3"; with no page yet it sends
        // "1".
        map.put("pageNum", String.valueOf(page != null ? page.getNextPage() : 1));
        map.put("pageSize", "10");
        map.put("status", status);

        OKhttpManager.getInstance().get("http://api.example/lwbuilding_record/l/dangerApi/getDangerList", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // Both callbacks stop the footer and hide the loading view, so neither stays
                // visible after a success or a failure.
                refreshLayout.finishLoadMore();
                hideLoading();
                ResultCode<Page<Dangerous>> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<Page<Dangerous>>>() {});
                if (resultCode.isOk_200() && resultCode.getData() != null) {
                    // Replacing page moves the cursor on for the next load-more, while addAll
                    // appends the rows, so the list grows page by page.
                    page = resultCode.getData();
                    adapter.addAll(page.getList());
                }
                // The empty image depends on the whole adapter, not on this response, so an empty
                // later page still keeps earlier rows visible.
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                // page is left as it was, so the next load-more retries the same page number.
                refreshLayout.finishLoadMore();
                hideLoading();
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 接受返回
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_1001:
                    // 重新查询
                    page = null;
                    adapter.clear();
                    requestDangerousList();
                    break;
            }
        }
    }
}
