/*
 * Shows a paged, searchable list of labour teams, lets the user add a team through a text dialog
 * and deletes a team on long press. Pages are fetched one at a time by requestLabourTeamList. It
 * reads the shared page field to pick the next page number and replaces that field with each
 * successful response. Clearing the adapter and setting page to null therefore restarts loading
 * from page 1. Adding a team and pressing search both do this reset and then call autoLoadMore,
 * which goes through the load-more listener back into the same request.
 */
package com.example.Assistant.module.labour.team;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourTeamListAdapter;
import com.example.Assistant.module.labour.entity.Team;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_labour_team_list)
public class LabourTeamListActivity extends BaseActivity {

    @ViewInject(R.id.labour_team_list_recycler_view)
    RecyclerView recyclerView;

    @ViewInject(R.id.labour_team_list_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.labour_team_list_search_edit_text)
    EditText searchEditText;

    @ViewInject(R.id.labour_team_list_search_btn)
    QMUIAlphaLinearLayout searchBtn;

    /**
     * Holds every row loaded so far; each page's rows are appended with addList rather than
     * replacing earlier pages.
     */
    private LabourTeamListAdapter adapter = new LabourTeamListAdapter(this);

    /**
     * Metadata of the last page the server returned; null means nothing has been loaded yet, so
     * the next request asks for page 1.
     */
    private Page page;

    @Override
    protected void initView() {
        actionBar.setOnRightButtonClickListener(view -> {
            DialogUtil.showEditTextDialog(this, "添加班组", "请输入班组名称", (dialog, s) -> {
                // An empty name returns before dismiss, so the dialog stays open with a warning
                // toast until a name is entered.
                if (TextUtils.isEmpty(s)) {
                    toastFail("请输入班组名称");
                    return;
                }
                dialog.dismiss();
                addLabourTeam(s);
            });
        });
        searchBtn.setChangeAlphaWhenPress(true);
        // The adapter position is captured here so that the row can be removed locally once the
        // server confirms the delete.
        adapter.setOnItemLongClickListener((view, team, i) -> {
            removeLabourTeam(team.getId(), i);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initSmartRefreshLayout();
        // The first load runs with page still null, so it requests page 1 with whatever text the
        // search box holds.
        requestLabourTeamList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-down refresh is off, so fetching only happens through load-more; reloads are
        // started with autoLoadMore instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestLabourTeamList();
            }
        });
    }

    /**
     * 获取班组列表
     */
    public void requestLabourTeamList() {
        // 如果没有下一页
        if (page != null && page.isLastPage()) {
            // The footer's loading state is ended even though no request is sent; otherwise the
            // load-more spinner would keep running.
            refreshLayout.finishLoadMore(); //完成刷新
            return;
        }
        Map<String, String> params = new HashMap<>();
        // With page null this sends "1"; after a response it sends that response's next page
        // number.
        params.put("pageNum", String.valueOf(page != null ? page.getNextPage() : 1));
        // The box is read again for every page, so text edited without pressing search also
        // filters the following pages.
        params.put("teamName", searchEditText.getText().toString());
        OKhttpManager.getInstance().get("http://labour.example/lwbuilding_record/l/team/appTeamCount", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // The load is finished before the result is checked, so the footer stops for
                // non-200 replies too.
                refreshLayout.finishLoadMore(); //完成刷新
                ResultCode<Page<Team>> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<Page<Team>>>() {
                });
                if (resultCode.isOk_200()) {
                    // Page is replaced only on success, so a failed reply leaves the old page and
                    // the next scroll asks for the same page number again.
                    page = resultCode.getData();
                    adapter.addList(resultCode.getData().getList());
                }
            }

            @Override
            public void onError(String eStr) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 添加班组
     */
    public void addLabourTeam(String name) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("teamName", name);
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/team/appsave", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {
                });
                if (resultCode.isOk_200()) {
                    toast("添加成功");
                    // After a successful add, the list is emptied and paging is reset so that the
                    // reload from page 1 includes the new team.
                    adapter.clear();
                    page = null;
                    refreshLayout.autoLoadMore();
                } else {
                    toastFail(resultCode.getMsg());
                }
            }

            @Override
            public void onError(String eStr) {
                hideLoding();
                toastFail(eStr);
            }
        });
    }

    /**
     * 删除班组
     */
    public void removeLabourTeam(String id, final int i) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        OKhttpManager.getInstance().get("http://labour.example/lwbuilding_record/l/team/appdelete", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {
                });
                if (resultCode.isOk_200()) {
                    toast("删除成功");
                    // Removes by the position captured at long-press time, not by id.
                    adapter.remove(i);
                } else {
                    toastFail(resultCode.getMsg());
                }
            }

            @Override
            public void onError(String eStr) {
                hideLoding();
                toastFail(eStr);
            }
        });
    }

    @OnClick({
            R.id.labour_team_list_search_btn,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_team_list_search_btn:
                // Search resets the rows and paging, then triggers load-more, which fetches page 1
                // with the current search text.
                adapter.clear();
                page = null;
                refreshLayout.autoLoadMore();
                break;
        }
    }

}
