/*
 * Lists the inspection categories, adds one through a text dialog from the action bar's right
 * button, and deletes one after a confirm dialog on item click. Both add and delete end by
 * reloading the list, after success or failure alike, so the shown list follows the server. Each
 * request picks its path from QualityMainActivity.isQuality.
 */
package com.example.Assistant.module.quality;

import android.text.TextUtils;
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
import com.example.Assistant.module.quality.adapter.QualityNatureListAdapter;
import com.example.Assistant.module.quality.entity.QualityNatureData;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_quality_nature_list)
public class QualityNatureListActivity extends BaseActivity {

    @ViewInject(R.id.quality_nature_list_recycler_view)
    private RecyclerView recyclerView;

    @ViewInject(R.id.quality_nature_list_no_data)
    private ImageView noData;

    /**
     * Filled only by requestQualityNatureList; its item count also decides whether the empty image
     * shows.
     */
    private QualityNatureListAdapter adapter = new QualityNatureListAdapter();

    @Override
    protected void initView() {
        if(!QualityMainActivity.isQuality){
            actionBar.setLeft("安全整改");
        }
        // Empty input toasts and keeps the dialog open; non-empty input closes it and posts the
        // name.
        actionBar.setOnRightButtonClickListener(view -> DialogUtil.showEditTextDialog(this, "检查类别", "请输入检查名称", (dialog, content) -> {
            if (TextUtils.isEmpty(content)){
                toastFail("请输入检查性质");
                return;
            }
            dialog.dismiss();
            addQualityNature(content);
        }));
        // Tapping an item only offers deletion, by the item's id.
        adapter.setOnItemClickListener(qualityData -> DialogUtil.confirmHintDialog(QualityNatureListActivity.this, "提示", "确认删除吗？", (dialog, index) -> {
            dialog.dismiss();
                delQualityNature(qualityData.getId());
            }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        requestQualityNatureList();
    }

    /**
     * 获取检查性质列表
     */
    public void requestQualityNatureList() {
        showLoading();
        // The list request sends an empty body; only the path differs by mode.
        HashMap<String, String> map = new HashMap<>();
        String url;
        if(QualityMainActivity.isQuality){
            url="http://api.example//lwbuilding_record/l/q/secure/secTree/treeList";
        }else {
            url="http://api.example//lwbuilding_record/l/secure/secTree/treeList";
        }
        OKhttpManager.getInstance().post(url,map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<QualityNatureData> data = JSON.parseObject(result,new TypeReference<ResultCode<QualityNatureData>>(){});
                // Replaces the items only when a tree list came back, so a failed load keeps the
                // old items.
                if (data.isOk_200()&&data.getData()!=null&& data.getData().getTreeList()!=null) {
                    adapter.setList(data.getData().getTreeList());
                }
                // Checked after any update, e.g. an empty returned list shows the no-data image.
                if (adapter.getItemCount() == 0)
                    noData.setVisibility(View.VISIBLE);
                else
                    noData.setVisibility(View.GONE);
            }

            @Override
            public void onError(String message) {
                hideLoding();
                // The same check on failure, so a list loaded earlier stays visible.
                if (adapter.getItemCount() == 0)
                    noData.setVisibility(View.VISIBLE);
                else
                    noData.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加检查性质
     * @param name
     */
    public void addQualityNature(String name) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        // Only the name is sent.
        map.put("name", name);
        String url;
        if(QualityMainActivity.isQuality){
            url="http://api.example//lwbuilding_record/l/q/secure/secTree/modifyOrSave";
        }else {
            url="http://api.example//lwbuilding_record/l/secure/secTree/modifyOrSave";
        }
        OKhttpManager.getInstance().post(url,map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<String> data = JSON.parseObject(result,new TypeReference<ResultCode<String>>(){});
                // The server's message is shown on success and on failure.
                if (data.isOk_200()) {
                    toast(data.getMsg());
                }else {
                    toastFail(data.getMsg());
                }
                // Reloads whatever the outcome, so the list shows the server's current state.
                requestQualityNatureList();
            }

            @Override
            public void onError(String message) {
                hideLoding();
                toastFail(message);
                requestQualityNatureList();
            }
        });
    }

    /**
     * Deletes the category by id. Success is judged here by isOk(), where the other two requests
     * use isOk_200(), and fixed messages are shown instead of the server's.
     */
    public void delQualityNature(String id) {
        showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        String url;
        if(QualityMainActivity.isQuality){
            url="http://api.example//lwbuilding_record/l/q/secure/secTree/del";
        }else {
            url="http://api.example//lwbuilding_record/l/secure/secTree/del";
        }
        OKhttpManager.getInstance().post(url,map, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                ResultCode<String> data = JSON.parseObject(result,new TypeReference<ResultCode<String>>(){});
                boolean status = data.isOk();
                if (status)
                    toast("删除成功");
                else
                    toastFail("删除失败");
                requestQualityNatureList();
            }

            @Override
            public void onError(String message) {
                hideLoding();
                toastFail(message);
                // Reloads after a failed request as well.
                requestQualityNatureList();
            }
        });
    }

}
