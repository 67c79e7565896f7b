/*
 * Shows the blacklist, filtered by the name typed into the search field, and lets the user remove
 * an entry after confirming. `requestBlacklist` replaces the adapter's list with each successful
 * answer. Tapping a row opens a confirm dialog. Confirming posts that entry's builder id, and on
 * success the row is dropped locally using the position captured at tap time. The search button
 * reruns the query with the current text.
 */
package com.example.Assistant.module.labour.roster;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.labour.adapter.LabourBlacklistAdapter;
import com.example.Assistant.module.labour.entity.Blacklist;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_blacklist)
public class LabourBlacklistActivity extends BaseActivity {

    @ViewInject(R.id.labour_blacklist_recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.labour_blacklist_no_data)
    ImageView noData;
    @ViewInject(R.id.labour_blacklist_search_edit_text)
    EditText searchEditText;
    @ViewInject(R.id.labour_blacklist_search_btn)
    QMUIAlphaLinearLayout searchBtn;

    private LabourBlacklistAdapter adapter = new LabourBlacklistAdapter(this);

    @Override
    protected void initView() {
        // Makes the search button fade while pressed.
        searchBtn.setChangeAlphaWhenPress(true);
        // The tapped item and its adapter position go into the dialog, and that position is later
        // used to drop the row.
        adapter.setOnItemClickListener((view, blacklist, i) -> removeBlacklistDialog(blacklist, i));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        requestBlacklist();
    }

    public void requestBlacklist(){
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The search text is always sent. On first load it is the field's initial text, which
        // usually means no name filter.
        params.put("name", searchEditText.getText().toString());
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/api/getblackList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<List<Blacklist>> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<List<Blacklist>>>(){});
                if (resultCode.isOk_200()){
                    // On success the list is replaced with whatever data came back, which may be
                    // null. The check below treats null the same as empty.
                    adapter.setList(resultCode.getData());
                }
                if (adapter.getList() == null || adapter.getList().size() <= 0) {

                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                if (adapter.getList() == null || adapter.getList().size() <= 0) {

                    noData.setVisibility(View.VISIBLE);
                } else {
                    noData.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Only the negative-styled remove action sends a request. Cancel just closes the dialog.
     */
    public void removeBlacklistDialog(Blacklist blacklist, int position){
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("标题")
                .setMessage(String.format("确定要将%s移除黑名单吗？", blacklist.getName()))
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .addAction(0, "移除", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    removeBlacklist(blacklist.getBuilderId(), position);
                })
                .create(R.style.QMUI_Dialog).show();
    }

    public void removeBlacklist(String builderId, int position){
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("builderId", builderId);
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/api/removeBlackList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                if (resultCode.isOk_200()){
                    // The row is removed locally by position without fetching the list again, so
                    // the list stays as it was apart from that row.
                    adapter.remove(position);
                    toast("移除成功");
                } else {
                    // Server-side failures show a fixed message, not the server's own text.
                    toast("移除失败");
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                // A network error shows the same fixed failure message and leaves the list
                // unchanged.
                toast("移除失败");
            }
        });
    }

    @OnClick({R.id.labour_blacklist_search_btn})
    public void onClick(View view){
        // Only the search button is bound here, and each press runs the query again with the text
        // currently in the field.
        switch (view.getId()){
            case R.id.labour_blacklist_search_btn:
                requestBlacklist();
                break;
        }
    }
}
