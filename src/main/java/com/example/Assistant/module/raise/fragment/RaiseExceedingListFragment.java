/*
 * Shows a paged list of over-limit records that grows one page at a time as the user pulls up. The
 * `page` field holds the last page the server returned. `requestRaiseOverList` reads it to pick
 * the next page number, and stops asking once that page is the last one. Each successful response
 * is appended to the adapter, so rows are never replaced here. After every response or error, the
 * empty-state image is shown or hidden from the adapter's total item count.
 */
package com.example.Assistant.module.raise.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.raise.adapter.RaiseExceedingListAdapter;
import com.example.Assistant.module.raise.entity.RaiseOver;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ViewInject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class RaiseExceedingListFragment extends BaseFragment {

    @ViewInject(R.id.raise_exceeding_recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.raise_exceeding_no_data)
    ImageView noData;
    @ViewInject(R.id.raise_exceeding_refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds every page received so far; nothing in this fragment clears it.
     */
    private RaiseExceedingListAdapter adapter;
    /**
     * Null until the first successful response, which makes the first request ask for page 1 and
     * skip the last-page check.
     */
    private Page page;

    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_exceeding_list;
    }

    @Override
    protected void initView(View view) {
        adapter = new RaiseExceedingListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        initSmartRefreshLayout();
        // The first page is requested as soon as the view is ready; later pages come only from the
        // load-more listener.
        requestRaiseOverList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-down refresh is turned off even though a header is set, so the list cannot be
        // reloaded from page 1 here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        // Each pull-up calls the same request method, which works out the next page number from
        // `page`.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> requestRaiseOverList());
    }

	/**
     * 查询超限数据
     */
    public void requestRaiseOverList() {
        // Once the server has reported the last page, this only stops the footer spinner and sends
        // nothing; without `finishLoadMore` the footer would stay in its loading state.
        if (page != null && page.isLastPage()) {
            refreshLayout.finishLoadMore();
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<>();
        // Example: before any success this sends "1"; after a response whose `getNextPage()`
        // returns 3, the next pull sends "3".
        params.put("pageNum", String.valueOf(page != null ? page.getNextPage() : 1));
        params.put("pageSize", "10");
        OKhttpManager.getInstance().post("http://raise-api.example/lwbuilding_raise/l/raise/api/findRaiseHistoryDataOver", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String msg) {
                hideLoading();
                // Called on both success and error so the footer spinner always stops.
                refreshLayout.finishLoadMore();
                ResultCode<Page<RaiseOver>> result = JSON.parseObject(msg, new TypeReference<ResultCode<Page<RaiseOver>>>() {
                });
                // If the code is not OK or the data is null, `page` keeps its old value, so the
                // next pull asks for the same page number again.
                if (result.isOk_200() && result.getData() != null) {
                    page = result.getData();
                    adapter.addAll(result.getData().getList());
                }
                // Based on the total row count, so a failed later page leaves earlier rows visible
                // and the image hidden.
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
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
