/*
 * Shows one paged list of people filtered by stUp, loading 10 per request from the report
 * endpoint. initView reads the arguments, wires the adapter and load-more footer, and fires the
 * first request. Each pull-up calls requestList again, which uses the Page from the previous
 * response to pick the next page number or to stop. A fragment built with updateAllTabs also
 * pushes the three status counts from each response to the host activity's tabs.
 */
package com.example.Assistant.Messages.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Messages.PersonStatusReportActivity;
import com.example.Assistant.Messages.adapter.PersonStatusReportAdapter;
import com.example.Assistant.Messages.entity.PersonStatusData;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ViewInject;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员上传状况的一页：列出上传状态为 stUp 的人员，上拉加载下一页。
 * updateAllTabs 为 true 的一页（启动时就会创建）把三种状态的人数写到标签上。
 */
public class PersonStatusReportFragment extends BaseFragment {

    @ViewInject(R.id.person_status_report_refresh_layout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(R.id.person_status_report_recycler_view)
    private RecyclerView recyclerView;

    private int index;
    private String stUp;
    private boolean updateAllTabs;
    private PersonStatusReportAdapter adapter;
    /**
     * Last page returned by the server; null means nothing has loaded yet, so the next request
     * asks for page 1.
     */
    private Page<LabourUser> page;

    public PersonStatusReportFragment() {
    }

    /**
     * Values go into the arguments Bundle rather than fields because the framework recreates
     * fragments through the empty constructor and only the arguments survive; initView reads them
     * back.
     */
    public PersonStatusReportFragment(int index, String stUp, boolean updateAllTabs) {
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        arguments.putString("stUp", stUp);
        arguments.putBoolean("updateAllTabs", updateAllTabs);
        setArguments(arguments);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_person_status_report;
    }

    @Override
    protected void initView(View view) {
        index = getArguments().getInt("index");
        stUp = getArguments().getString("stUp");
        updateAllTabs = getArguments().getBoolean("updateAllTabs");
        adapter = new PersonStatusReportAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-down refresh is off; only pull-up loads more.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> requestList());
        page = null;
        requestList();
    }

    /** 请求下一页 */
    private void requestList() {
        // Once the server has marked the last page, no request is sent and the footer switches to
        // its no-more-data state.
        if (page != null && page.isLastPage()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("stUp", stUp);
        params.put("pageNum", String.valueOf(page != null ? page.getNextPage() : 1));
        params.put("pageSize", "10");
        OKhttpManager.getInstance().post("https://api.labour.example/lwbuilding_record/l/api/getReportSt", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // The footer is stopped first so that it also ends when the response is rejected
                // below.
                refreshLayout.finishLoadMore();
                ResultCode<PersonStatusData> result = JSON.parseObject(response, new TypeReference<ResultCode<PersonStatusData>>() {
                });
                if (result == null || !result.isOk_200() || result.getData() == null) {
                    toastFail(result != null ? result.getMsg() : "获取人员失败");
                    return;
                }
                PersonStatusData data = result.getData();
                page = data.getPageList();
                // Page 1, or no list yet, starts a fresh list; later pages append to the adapter's
                // list, e.g. 10 rows, then 20 after page 2.
                List<LabourUser> list = page.getPageNum() <= 1 || adapter.getList() == null ? new ArrayList<>() : adapter.getList();
                list.addAll(page.getList());
                adapter.setList(list);
                // instanceof is also false when the fragment is detached and getActivity returns
                // null, so the tab update is skipped then.
                if (updateAllTabs && getActivity() instanceof PersonStatusReportActivity) {
                    PersonStatusReportActivity activity = (PersonStatusReportActivity) getActivity();
                    activity.setTabText(0, data.getUpdate());
                    activity.setTabText(1, data.getNotUpdate());
                    activity.setTabText(2, data.getFailed());
                }
            }

            @Override
            public void onError(String message) {
                refreshLayout.finishLoadMore();
                toastFail(message);
            }
        });
    }
}
