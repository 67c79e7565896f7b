/*
 * Shows a paged, searchable list of labour workers and lets the user mark workers as exited, open
 * a worker's details, or download the roster as a spreadsheet. The shared page field drives
 * paging: null means start from page 1, and otherwise requestLabourRosterList asks for
 * page.getNextPage() until page.isLastPage(), appending each result to the adapter. Every search
 * clears the adapter and resets page before loading. Opened with isStop set, the same activity
 * lists workers who have already exited and hides the action-bar menu. Exit mode shows row check
 * boxes, and confirming posts the checked ids and then reloads the list through the search button.
 */
package com.example.Assistant.module.labour.roster;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.entitly.Page;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourRosterListAdapter;
import com.example.Assistant.module.labour.entity.LabourUser;
import com.example.Assistant.utils.FileUtils;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_roster_list)
public class LabourRosterListActivity extends BaseActivity {

    @ViewInject(R.id.labour_roster_list_recycler_view)
    RecyclerView recyclerView;

    @ViewInject(R.id.labour_roster_list_search_edit_text)
    EditText searchEditText;

    @ViewInject(R.id.labour_roster_list_search_btn)
    QMUIAlphaLinearLayout searchBtn;

    @ViewInject(R.id.labour_roster_list_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.labour_roster_list_no_data)
    ImageView noData;

    // 已选择
    @ViewInject(R.id.labour_roster_selected_number)
    TextView selectedNumber;

    @ViewInject(R.id.labour_roster_check_all_layout)
    RelativeLayout checkAllLayout;

    // 班组名称
    @ViewInject(R.id.labour_roster_team_name)
    TextView teamName;

    // 全选
    @ViewInject(R.id.labour_roster_check_all)
    CheckBox checkAll;

    // 人员退场布局
    @ViewInject(R.id.labour_roster_person_bow_out_with_layout)
    RelativeLayout bowOutWithLayout;

    // 人员退场取消 按钮
    @ViewInject(R.id.labour_roster_person_bow_out_with_cancel)
    QMUIRoundButton bowOutWithCancel;

    // 人员退场确认 按钮
    @ViewInject(R.id.labour_roster_person_bow_out_with_confirm)
    QMUIRoundButton bowOutWithConfirm;

    /**
     * Last page returned by the server; it is null before the first load and after each reset,
     * which makes the next request start at page 1.
     */
    private Page page;
    /**
     * Holds the loaded workers, their checked flags and the selected count shown in
     * selectedNumber.
     */
    private LabourRosterListAdapter adapter = new LabourRosterListAdapter(this);
    /**
     * Non-empty when this screen was opened from the view-exited-workers option; it is forwarded
     * to every list request as the isStop filter.
     */
    private String isStop;
    /**
     * Request code for the detail screen; a RESULT_OK reply that carries a position removes that
     * row.
     */
    private static final int REQUEST_CODE_1001 = 1001;

    @Override
    protected void initView() {
        // Read before any other setup, because the menu visibility and every list request depend
        // on it.
        isStop = getIntent().getStringExtra("isStop");
        // 右边内容点击事件
        actionBar.setOnRightButtonClickListener(v -> {
            DialogUtil.bottomListSheet(LabourRosterListActivity.this, "请选择", Arrays.asList("查看退场人员", "人员退场", "导出花名册"), (dialog, itemView, position, tag) -> {
                // Index 0 reopens this activity with isStop=1 to list exited workers, 1 switches
                // the list into exit-selection mode, and 2 downloads the roster.
                if (position == 0) {
                    // 查看退场人员
                    openActivity(LabourRosterListActivity.class, Pair.create("isStop", "1"));
                } else if (position == 1) {
                    // 人员退场按钮
                    bowOutWithLayout.setVisibility(View.VISIBLE);
                    checkAllLayout.setVisibility(View.VISIBLE);
                    teamName.setVisibility(View.GONE);
                    // Exit mode shows the per-row check boxes, the check-all row and the confirm
                    // bar and hides the team name; the cancel button reverses all four changes.
                    adapter.setShowCheckBtn(true);
                } else if (position == 2) {
                    // 导出花名册
                    exportRoster();
                }
                dialog.dismiss();
            });
        });
        // 判断是否是已退场人员
        if (!TextUtils.isEmpty(isStop)) {
            // In the exited-worker view the title changes and the menu is hidden, so exit mode and
            // export are not offered there.
            actionBar.setLeft("已退场人员");
            actionBar.setMenuLayoutVisible(false);
        }
        // 全选以及全部取消
        checkAll.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            showLoading();
            // Checking all marks every loaded row and sets the count to the number of loaded rows,
            // e.g. 20 loaded rows make the counter read 20; unchecking sets both back to 0.
            adapter.setChecked(isChecked);
            adapter.setSelectNumber(isChecked ? adapter.getList().size() : 0);
            selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
            hideLoding();
        });
        // 设置item点击事件
        adapter.setOnItemClickListener((id, position) -> {
            // 打开编辑页面
            openActivityForResult(LabourUserInfoActivity.class, REQUEST_CODE_1001, Pair.create("id", id), Pair.create("position", String.valueOf(position)));
        });
        // 设置item 选择框点击
        adapter.setOnItemCheckedChangeListener((id, position) -> {
            // 设置总数
            selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
        });
        searchBtn.setChangeAlphaWhenPress(true);
        bowOutWithCancel.setChangeAlphaWhenPress(true);
        bowOutWithConfirm.setChangeAlphaWhenPress(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        searchEditText.setOnEditorActionListener((view, keyCode, event) -> {
            // Only the keyboard search action reloads: the list is cleared and page reset, so the
            // request starts at page 1 with the current name filter.
            if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                // 删除之前的数据
                adapter.clear();
                page = null;
                requestLabourRosterList();
                // 标注为0
                adapter.setSelectNumber(0);
                // 设置总数
                selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
            }
            // Returning false lets the default editor-action handling run as well.
            return false;
        });
        initSmartRefreshLayout();
        requestLabourRosterList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh is off; only load-more at the bottom fetches further pages, and a search
        // takes the place of a refresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                requestLabourRosterList();
            }
        });
    }

    /**
     * 请求接口
     */
    public void requestLabourRosterList() {
        // Once the last page is loaded no request is sent, but the load-more animation is still
        // finished so the footer does not keep spinning.
        if (page != null && page.isLastPage()) {
            refreshLayout.finishLoadMore();
            return;
        }
        showLoading();
        Map<String, String> paramMap = new HashMap<>();
        if (!TextUtils.isEmpty(isStop)) {
            paramMap.put("isStop", isStop);
        }
        // A null page means a fresh list, so 1 is sent; otherwise the server's next-page number is
        // sent, e.g. 2 after page 1 has loaded.
        paramMap.put("pageNum", String.valueOf(page == null ? 1 : page.getNextPage()));
        // The search text is always sent, and it is empty when no filter has been typed.
        paramMap.put("name", searchEditText.getText().toString());
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_record/l/api/queryBuilderList", paramMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                // finishLoadMore runs on both success and error, so every load-more gesture ends.
                refreshLayout.finishLoadMore();
                ResultCode<Page<LabourUser>> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<Page<LabourUser>>>() {
                });
                if (resultCode.isOk_200()) {
                    // Storing the returned page is what advances the next request and later stops
                    // paging at the last page; a non-200 status leaves page as it was.
                    page = resultCode.getData();
                    adapter.addList(resultCode.getData().getList());
                }
                // The empty-state image follows the whole adapter list, not just the page that
                // arrived.
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                refreshLayout.finishLoadMore();
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 人员退场请求
     */
    private void uploadBowOutWithPerson() {
        showLoading();
        List<String> tempList = new ArrayList<>();
        // Ids are taken from the rows' checked flags, not from the counter; e.g. checked ids 12
        // and 15 are sent as ids=12,15.
        for (LabourUser user : adapter.getList()) {
            if (user.isCheak()) {
                tempList.add(user.getId());
            }
        }
        Map<String, String> paramMap = new HashMap<>();
        // id以逗号分隔
        paramMap.put("ids", TextUtils.join(",", tempList));
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_record/l/api/stopList", paramMap, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(result, new TypeReference<ResultCode<String>>() {
                });
                if (resultCode.isOk_200()) {
                    toast(resultCode.getMsg());
                } else {
                    toastFail(resultCode.getMsg());
                }
                // Clicking the search button clears the list and reloads from page 1 after either
                // server status, but not after a network error.
                searchBtn.performClick();
            }

            @Override
            public void onError(String error) {
                hideLoding();
                toastFail(error);
            }
        });
    }

    /**
     * 导出花名册
     */
    public void exportRoster() {
        // 显示加载框
        showLoading();
        // The file is saved in the folder from FileUtils.getFilePath() under a timestamped name,
        // so each export gets a new file name down to the second.
        File dirPath = FileUtils.getFilePath();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("花名册-yyyyMMddHHmmss");
        String fileName = simpleDateFormat.format(new Date()) + ".xls";
        // No parameters are passed, so the export does not include the search text or the isStop
        // filter.
        OKhttpManager.getInstance().download("http://api.example//lwbuilding_record/l/api4/outExcelPerson", null, dirPath, fileName, new OKhttpManager.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                hideLoding();
                toast("文件保存至：" + path);
            }

            // Progress is ignored, and the loading dialog stays up until success or failure.
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed() {
                // 隐藏加载框
                hideLoding();
                toastFail("花名册导出失败,请重新导出！");
            }
        });
    }

    @OnClick({R.id.labour_roster_list_search_btn, R.id.labour_roster_person_bow_out_with_cancel, R.id.labour_roster_person_bow_out_with_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_roster_list_search_btn:
                // 删除之前的数据
                adapter.clear();
                page = null;
                // Instead of calling the request directly, this starts the layout's load-more,
                // whose listener calls requestLabourRosterList while page is null.
                refreshLayout.autoLoadMore();
                // 标注为0
                adapter.setSelectNumber(0);
                // 设置总数
                selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
                break;
            case R.id.labour_roster_person_bow_out_with_cancel:
                bowOutWithLayout.setVisibility(View.GONE);
                checkAllLayout.setVisibility(View.GONE);
                teamName.setVisibility(View.VISIBLE);
                adapter.setShowCheckBtn(false);
                break;
            case R.id.labour_roster_person_bow_out_with_confirm:
                // The adapter's counter, updated by the check-all and row listeners, blocks a
                // request with no workers selected.
                if (adapter.getSelectNumber() == 0) {
                    toastFail("请选择退场人员");
                    return;
                }
                // 发送请求
                uploadBowOutWithPerson();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return, or one without data, leaves the list unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_1001:
                    // The detail screen sends back, as a string, the row position it was opened
                    // with, and that row is removed from the adapter.
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    adapter.remove(position);
            }
        }
    }
}
