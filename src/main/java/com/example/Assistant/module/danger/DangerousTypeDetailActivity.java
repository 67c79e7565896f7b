/*
 * Shows the check items of one danger kind, identified by the "id" intent extra, in a RecyclerView
 * driven by DangerousTypeParentAdapter. initView reads the extras, connects the adapter's add and
 * remove callbacks to input and confirm dialogs, and then loads the list. Each change request (add
 * a top-level item, add a child, delete) shows the loading indicator and sends a parameter map. On
 * a 200 result it toasts and calls requestDangerousTypeDetail again, so the list is always
 * reloaded from the server rather than edited locally. The kind id in the field id is shared by
 * the load request and both add requests.
 */
package com.example.Assistant.module.danger;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.dialog.DialogUtil;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.adapter.DangerousTypeParentAdapter;
import com.example.Assistant.module.danger.entity.DangerousTypeDetail;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * addBtn and recyclerView are never assigned in this class, so initView relies on the ViewInject
 * annotations having filled them from this layout before it runs.
 */
@ContentView(R.layout.activity_dangerous_type_detail)
public class DangerousTypeDetailActivity extends BaseActivity {

    @ViewInject(R.id.dangerous_type_add)
    private QMUIRelativeLayout addBtn;
    @ViewInject(R.id.elv_dangerous_type_detail)
    private RecyclerView recyclerView;

    /**
     * Kind id taken from the launching intent and sent as "kindId". It stays null if the intent
     * carries no "id" extra.
     */
    private String id;
    /**
     * One adapter instance for the activity's lifetime; every reload replaces its contents through
     * setList instead of creating a new adapter.
     */
    private DangerousTypeParentAdapter adapter = new DangerousTypeParentAdapter(this);

    @Override
    protected void initView() {
        // Must be read before requestDangerousTypeDetail at the end of this method, because that
        // request sends id.
        id = getIntent().getStringExtra("id");
        actionBar.setLeft(getIntent().getStringExtra("name"));
        // onAddClick receives the parent's id and name for a new child. onRemoveClick receives an
        // ids string that is passed unchanged as the "ids" parameter of the delete request.
        adapter.setOnItemClickListener(new DangerousTypeParentAdapter.OnItemClickListener() {
            @Override
            public void onAddClick(String pid, String pname) {
                DialogUtil.showEditTextDialog(DangerousTypeDetailActivity.this, "检查类容", "请输入检查内容", (dialog, content) -> {
                    // Null or empty input leaves the dialog open and only toasts, so the user can
                    // retry. Only non-empty text dismisses the dialog and sends the request.
                    if (TextUtils.isEmpty(content)){
                        toastFail("请输入检查内容");
                    }else {
                        dialog.dismiss();
                        addDangerousTypeChild(pid, pname, content);
                    }
                });
            }

            @Override
            public void onRemoveClick(String ids) {
                Log.e(TAG, "onRemoveClick: " + ids);
                // Deletion happens only after the user confirms. The dialog is dismissed before
                // the request starts.
                DialogUtil.confirmHintDialog(DangerousTypeDetailActivity.this, "提示", "确定要删除吗？", (dialog, which) -> {
                    dialog.dismiss();
                    delDangerousTypeChild(ids);
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        addBtn.setChangeAlphaWhenPress(true);

        // Runs after the adapter is attached, so the setList call in the response updates the
        // visible list.
        requestDangerousTypeDetail();
    }

    @OnClick(R.id.dangerous_type_add)
    private void onClick(View view){
        if (view.getId() == R.id.dangerous_type_add){
            // Same empty-input rule as the child dialog, but the text becomes a top-level item of
            // this kind with no pid.
            DialogUtil.showEditTextDialog(this, "检查类容", "请输入检查内容", (dialog, content) -> {
                if (TextUtils.isEmpty(content)){
                    toastFail("请输入检查内容");
                }else {
                    dialog.dismiss();
                    addDangerousType(content);
                }
            });
        }
    }

    /**
     * Loads the items of the current kind. On a non-200 result the adapter keeps its previous list
     * and no message is shown. On a network error the loading indicator is cleared and the error is
     * shown.
     */
    public void requestDangerousTypeDetail(){
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("kindId", id);
        OKhttpManager.getInstance().post("http://api.backend.example/lwbuilding_record/l/danger/getAppChecks", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // The indicator is hidden before parsing, so it is cleared even if the response
                // body cannot be parsed.
                hideLoding();
                // The TypeReference keeps the full generic type, so fastjson builds
                // DangerousTypeDetail elements rather than plain JSON objects.
                ResultCode<List<DangerousTypeDetail>> result = JSON.parseObject(response, new TypeReference<ResultCode<List<DangerousTypeDetail>>>(){});
                if(result.isOk_200()){
                    adapter.setList(result.getData());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);
            }
        });
    }
    /**
     * Adds a top-level item by sending kindId and name. On success it reloads the whole list;
     * otherwise it shows the server's message.
     */
    public void addDangerousType(String name){
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("kindId", id);
        map.put("name", name);
        OKhttpManager.getInstance().get("http://api.backend.example/lwbuilding_record/l/dangerApi/addCon", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<String> result = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                if(result.isOk_200()){
                    toast("新增成功");
                    requestDangerousTypeDetail();
                }else {
                    toastFail(result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);
            }
        });
    }
    /**
     * Adds an item under an existing parent. For example, tapping add on a parent with pid "12"
     * and name "Fire" and entering "Hose" sends kindId=id, pid=12, name=Hose, pname=Fire, then
     * reloads the list.
     */
    public void addDangerousTypeChild(String pid, String pname, String name){
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("kindId", id);
        map.put("pid", pid);
        map.put("name", name);
        map.put("pname", pname);
        OKhttpManager.getInstance().get("http://api.backend.example/lwbuilding_record/l/dangerApi/saveContent", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<String> result = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                if(result.isOk_200()){
                    toast("新增成功");
                    requestDangerousTypeDetail();
                }else {
                    toastFail(result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                hideLoding();
                toastFail(msg);
            }
        });
    }
    /**
     * Deletes by the ids string alone; no kindId is sent. A 200 result triggers a reload so the
     * removed rows disappear.
     */
    public void delDangerousTypeChild(String ids){
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        OKhttpManager.getInstance().get("http://api.backend.example/lwbuilding_record/l/dangerApi/removeCon", map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: " + response);
                hideLoding();
                ResultCode<String> result = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                if(result.isOk_200()){
                    toast("删除成功");
                    requestDangerousTypeDetail();
                }else {
                    toastFail(result.getMsg());
                }
            }

            @Override
            public void onError(String msg) {
                Log.e(TAG, "msgmsgmsgmsg: " + msg);
                hideLoding();
                toastFail(msg);
            }
        });
    }
}
