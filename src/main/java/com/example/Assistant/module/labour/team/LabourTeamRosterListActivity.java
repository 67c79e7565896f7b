/*
 * Shows the paged roster of one team, identified by the "id" and "teamName" intent extras, and
 * withdraws either the whole team or selected people. Roster pages load through
 * requestLabourRosterList, which uses the shared page field: null starts at page 1, and each
 * successful response replaces it. The action bar sheet either confirms and posts a team-wide
 * withdrawal and then closes the screen, or switches into a selection mode with check boxes, a
 * select-all box and a selected count. Confirming a person withdrawal posts the checked ids and
 * then re-runs the search to reload the list. Returning from the detail screen with RESULT_OK
 * removes that row from the list.
 */
package com.example.Assistant.module.labour.team;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.Assistant.module.labour.roster.LabourUserInfoActivity;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_roster_list)
public class LabourTeamRosterListActivity extends BaseActivity {

    @ViewInject(R.id.labour_roster_team_name)
    TextView teamName;

    @ViewInject(R.id.labour_roster_list_recycler_view)
    RecyclerView recyclerView;

    @ViewInject(R.id.labour_roster_list_refresh_layout)
    SmartRefreshLayout refreshLayout;

    @ViewInject(R.id.labour_roster_list_search_edit_text)
    EditText searchEditText;

    @ViewInject(R.id.labour_roster_list_search_btn)
    QMUIAlphaLinearLayout searchBtn;

    @ViewInject(R.id.labour_roster_list_no_data)
    ImageView noData;

    @ViewInject(R.id.labour_roster_check_all_layout)
    RelativeLayout checkAllLayout;

    @ViewInject(R.id.labour_roster_person_bow_out_with_layout)
    RelativeLayout bowOutWithLayout;

    @ViewInject(R.id.labour_roster_check_all)
    CheckBox checkAll;

    @ViewInject(R.id.labour_roster_person_bow_out_with_confirm)
    QMUIRoundButton bowOutWithConfirm;

    @ViewInject(R.id.labour_roster_person_bow_out_with_cancel)
    QMUIRoundButton bowOutWithCancel;

    @ViewInject(R.id.labour_roster_selected_number)
    TextView selectedNumber;

    /**
     * Request code for opening the person detail screen; onActivityResult removes a row only for
     * results that carry this code.
     */
    private static final int REQUEST_CODE_1001 = 1001;

    /**
     * Holds the loaded rows, each row's checked state, whether check boxes are shown and the
     * selected count read by the confirm guard.
     */
    private LabourRosterListAdapter adapter = new LabourRosterListAdapter(this);

    private Page page;

    @Override
    protected void initView() {
        // The title is the "teamName" extra followed by a fixed suffix.
        actionBar.setLeft(getIntent().getStringExtra("teamName") + "花名册");
        actionBar.setOnRightButtonClickListener(view -> {
            DialogUtil.bottomListSheet(this, "请选择", Arrays.asList("班组退场", "人员退场"), (sheet, itemView, pos, bottom) -> {
                // pos 0 is the first sheet entry (whole-team withdrawal) and pos 1 the second
                // (per-person selection mode).
                if (pos == 0) { // 班组退场
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle("提示")
                            .setMessage("确定退场本班组所有人员吗？")
                            .setSkinManager(QMUISkinManager.defaultInstance(this))
                            .addAction("取消", ((dialog, i) -> dialog.dismiss()))
                            .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, i) -> {
                                dialog.dismiss();
                                // The team-wide request is sent only from the confirm action;
                                // cancel just closes the dialog.
                                uploadBowOutWithTeam();
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else if (pos == 1) { // 人员退场
                    // Selection mode shows the withdrawal bar and select-all row and hides the
                    // team name; the cancel button reverses these four changes.
                    bowOutWithLayout.setVisibility(View.VISIBLE);
                    checkAllLayout.setVisibility(View.VISIBLE);
                    teamName.setVisibility(View.GONE);
                    adapter.setShowCheckBtn(true);
                }
                sheet.dismiss();
            });
        });
        searchBtn.setChangeAlphaWhenPress(true);
        bowOutWithCancel.setChangeAlphaWhenPress(true);
        bowOutWithConfirm.setChangeAlphaWhenPress(true);
        // The loading indicator is shown and hidden around the adapter update inside the same
        // synchronous listener call.
        checkAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            showLoading();
            adapter.setChecked(isChecked);
            // The count covers only rows loaded so far, not the server total; for example, with 25
            // rows loaded, checking the box shows a count of 25, and unchecking sets it to 0.
            adapter.setSelectNumber(isChecked ? adapter.getList().size() : 0);
            selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
            hideLoding();
        });
        adapter.setOnItemClickListener(((id, pos) -> {
            // Position is sent as a string extra so that the detail screen's result can name the
            // row to remove.
            openActivityForResult(LabourUserInfoActivity.class, REQUEST_CODE_1001, Pair.create("id", id), Pair.create("position", String.valueOf(pos)));
        }));
        adapter.setOnItemCheckedChangeListener((id, number) -> {
            // The adapter keeps the count itself; this listener only refreshes the label from it.
            selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
        });
        searchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The keyboard search action requests page 1 directly, while the search button
                // goes through autoLoadMore.
                adapter.clear();
                page = null;
                requestLabourRosterList();
                adapter.setSelectNumber(0);
                selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
            }
            // Returning false leaves the editor action unconsumed, so the default handling still
            // runs.
            return false;
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        initSmartRefreshLayout();
        requestLabourRosterList();
    }

    private void initSmartRefreshLayout() {
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                requestLabourRosterList();
            }
        });
    }

    /**
     * 获取花名册
     */
    public void requestLabourRosterList() {
        // 如果没有下一页
        if (page != null && page.isLastPage()) {
            refreshLayout.finishLoadMore(); //完成刷新
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page != null ? page.getNextPage() : 1));
        params.put("name", searchEditText.getText().toString());
        // The team id from the intent is sent with every page, so all pages stay limited to this
        // team.
        params.put("id", getIntent().getStringExtra("id"));
        OKhttpManager.getInstance().get("http://labour.example/lwbuilding_record/l/team/appTeamPerson", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                refreshLayout.finishLoadMore(); //完成刷新
                ResultCode<Page<LabourUser>> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<Page<LabourUser>>>() {
                });
                if (resultCode.isOk_200()) {
                    page = resultCode.getData();
                    adapter.addList(resultCode.getData().getList());
                }

                // The empty-state image depends on what the adapter holds after the reply, whether
                // the reply succeeded or not.
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String eStr) {
                refreshLayout.finishLoadMore();

                // On a failed first load the adapter is empty, so the empty-state image is shown.
                if (adapter.getList() != null && adapter.getList().size() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Collects the ids of checked rows across all loaded pages and sends them comma-joined; for
     * example, rows with ids a and c checked give ids=a,c.
     */
    private void uploadBowOutWithPerson() {
        showLoading();
        List<String> list = new ArrayList<>();
        for (LabourUser person : adapter.getList()) {
            if (person.isCheak())
                list.add(person.getId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("ids", TextUtils.join(",", list));
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/api/stopList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {
                });
                if (resultCode.isOk_200()) {
                    toast(resultCode.getMsg());
                } else {
                    toastFail(resultCode.getMsg());
                }

                // The search button's handler runs after both success and failure: it clears rows,
                // resets paging, reloads from page 1 and sets the count to 0. The selection-mode
                // views stay visible, because that handler does not hide them.
                searchBtn.performClick();
            }

            @Override
            public void onError(String eStr) {
                hideLoding();
                toastFail(eStr);
            }
        });
    }

    /**
     * Sends only the team id from the intent, so the whole team is withdrawn regardless of which
     * rows are checked.
     */
    private void uploadBowOutWithTeam(){
        showLoading();
        List<String> list = new ArrayList<>();
        for (LabourUser person : adapter.getList()) {
            if (person.isCheak())
                list.add(person.getId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("teamId", getIntent().getStringExtra("id"));
        OKhttpManager.getInstance().post("http://labour.example/lwbuilding_record/l/api/stopList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>() {
                });
                if (resultCode.isOk_200()) {
                    toast(resultCode.getMsg());
                    // Closes the screen one second after success, so the success toast stays
                    // visible for that second while the screen is still open.
                    handler.postDelayed(() -> {
                        finish();
                    },1000);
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
            R.id.labour_roster_list_search_btn,
            R.id.labour_roster_person_bow_out_with_confirm,
            R.id.labour_roster_person_bow_out_with_cancel,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.labour_roster_list_search_btn:
                adapter.clear();
                page = null;
                refreshLayout.autoLoadMore();
                adapter.setSelectNumber(0);
                selectedNumber.setText(String.format("已选择%d人", adapter.getSelectNumber()));
                break;
            case R.id.labour_roster_person_bow_out_with_confirm:
                // Uses the adapter's selected count, which the row listeners and select-all keep
                // updated, to block an empty withdrawal.
                if (adapter.getSelectNumber() == 0) {
                    toastFail("请选择退场人员");
                    return;
                }
                uploadBowOutWithPerson();
                break;
            case R.id.labour_roster_person_bow_out_with_cancel:
                bowOutWithLayout.setVisibility(View.GONE);
                checkAllLayout.setVisibility(View.GONE);
                teamName.setVisibility(View.VISIBLE);
                adapter.setShowCheckBtn(false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the list unchanged.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_1001) {
                // Parses back the position string that was sent when the detail screen was opened.
                int i = Integer.parseInt(data.getStringExtra("position"));
                adapter.remove(i);
            }
        }
    }
}
