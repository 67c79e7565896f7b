/*
 * Shows rectification records in a paged list loaded from the rectList endpoint into
 * QualityListAdapter. Pull-to-refresh and the filter sheet both reset paging and reload from page
 * 1, while load-more asks for the next page until the server has reported hasNextPage as "false".
 * The fields pageNum, hasNextPage and isAccomplish carry state between these calls. The endpoint
 * prefix and the title follow QualityMainActivity.isQuality.
 */
package com.example.Assistant.module.quality;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.quality.adapter.QualityListAdapter;
import com.example.Assistant.module.quality.entity.QualityListData;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_quality_rec_list)
public class QualityRecListActivity extends BaseActivity {
    @ViewInject(R.id.quality_rec_list_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.quality_rec_list_refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.quality_rec_list_no_data)
    private ImageView noData;
    private QualityListAdapter adapter = new QualityListAdapter(this);
    /**
     * The last loaded page as reported by the server; it starts at 0, so the first request asks
     * for page 1.
     */
    private int pageNum;
    /**
     * Kept as the server's string; null means not yet known, and only "false" stops further loads.
     */
    private String hasNextPage;
    //是否完成 null-全部   "y"-已完成  "1"-未完成
    private String isAccomplish;

    @Override
    protected void initView() {
        // The title is changed only outside quality mode; otherwise the layout's own title stays.
        if (!QualityMainActivity.isQuality) {
            actionBar.setLeft("安全整改");
        }
        actionBar.setOnRightButtonClickListener(view -> {
            DialogUtil.bottomListSheet(
                    this,
                    "请选择",
                    Arrays.asList("全部", "已完成", "未完成"),
                    (dialog, itemView, position, tag) -> {
                        // Maps the sheet position to the rectStatus filter: 0 gives null (all), 1
                        // gives "y" and 2 gives "1", and the list then reloads from page 1.
                        if (position == 0) {
                            isAccomplish = null;
                        } else if (position == 1) {
                            isAccomplish = "y";
                        }
                        if (position == 2) {
                            isAccomplish = "1";
                        }
                        dialog.dismiss();
                        statrRequestQualityList();
                    });
        });

        adapter.setQualityAllListActivityEnter(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initSmartRefreshLayout();
        // The first load needs no reset because the paging fields are still at their starting
        // values.
        requestQualityList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            requestQualityList();
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                statrRequestQualityList();
            }
        });
    }

    /**
     * The state must be cleared before the request, or a stale "false" in hasNextPage would stop
     * the reload at the guard in requestQualityList.
     */
    public void statrRequestQualityList() {
        hasNextPage = null;
        pageNum = 0;
        adapter.clear();
        requestQualityList();
    }

    public void requestQualityList() {
        showLoading();
        // At the last page, the loader and the footer animation are ended without a request.
        if (!TextUtils.isEmpty(hasNextPage) && "false".equals(hasNextPage)) {
            hideLoding();
            refreshLayout.finishLoadMore();
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        // Asks for the page after the last one loaded; after page 2 it sends "3".
        hashMap.put("pageNum", String.valueOf(pageNum + 1));
        hashMap.put("rectStatus", isAccomplish);

        String url = QualityMainActivity.isQuality
                ? "http://api.assistant.example//lwbuilding_record/l/q/secure/secRect/rectList"
                : "http://api.assistant.example//lwbuilding_record/l/secure/secRect/rectList";

        OKhttpManager.getInstance().post(url, hashMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String msg) {
                hideLoding();
                // Both are finished because this one method serves refresh and load-more alike.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                ResultCode<QualityListData> result = JSON.parseObject(msg, new TypeReference<ResultCode<QualityListData>>() {
                });
                if (result.isOk_200() && result.getData() != null) {
                    QualityListData data = result.getData();
                    // An empty or missing page leaves hasNextPage and pageNum as they were.
                    if (data.getList() != null && data.getList().size() > 0) {
                        adapter.addAll(data.getList());
                        hasNextPage = data.getHasNextPage();
                        // The next page number is taken from the first item's getPageNum rather
                        // than counted on the client.
                        pageNum = data.getList().get(0).getPageNum();
                    }
                }

                // The empty image depends on the adapter's total item count, not on this page
                // alone.
                if (adapter.getItemCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "onErrormsg: " + msg);
                hideLoding();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                // On error the rows already loaded stay, so the empty image shows only if nothing
                // was loaded before.
                if (adapter.getItemCount() == 0) {
                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        });


    }

}
