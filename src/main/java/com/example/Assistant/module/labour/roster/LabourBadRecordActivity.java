/*
 * Lists the bad records for the worker whose id comes from the launching intent. The action bar's
 * right button opens a text dialog for a reason and posts it to add the worker to the blacklist.
 * Any answer from that save reloads the record list, so a new entry shows up without leaving the
 * screen.
 */
package com.example.Assistant.module.labour.roster;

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
import com.example.Assistant.module.labour.adapter.LabourBadRecordAdapter;
import com.example.Assistant.module.labour.entity.BadRecord;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_labour_bad_record)
public class LabourBadRecordActivity extends BaseActivity {

    @ViewInject(R.id.labour_bad_record_recycler_view)
    RecyclerView recyclerView;
    @ViewInject(R.id.labour_bad_record_no_data)
    ImageView noData;

    private LabourBadRecordAdapter adapter = new LabourBadRecordAdapter();

    @Override
    protected void initView() {
        // The dialog is dismissed before the save request starts, and the typed reason is passed
        // on as it is.
        actionBar.setOnRightButtonClickListener(view -> DialogUtil.showEditTextDialog(this,"加入黑名单","请输入加入黑名单的原因",(dialog, text) -> {
            dialog.dismiss();
            addBlacklist(text);
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        requestBadRecordList();
    }

    private void requestBadRecordList(){
        showLoading();
        Map<String, String> params = new HashMap<>();
        // The intent's "id" extra is sent here as "id" and in `addBlacklist` as "builderId", so
        // both calls refer to the same worker.
        params.put("id", getIntent().getStringExtra("id"));
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/api/getApiBlackList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<List<BadRecord>> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<List<BadRecord>>>(){});
                // The adapter is replaced only by a non-empty successful list. An empty or failed
                // answer leaves earlier rows on screen.
                if (resultCode.isOk_200() && resultCode.getData() != null && resultCode.getData().size() > 0){
                    adapter.setList(resultCode.getData());
                }
                // The placeholder image shows only when the adapter holds no rows.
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

    public void addBlacklist(String cause){
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("builderId", getIntent().getStringExtra("id"));
        params.put("blacklistCause", cause);
        OKhttpManager.getInstance().post("http://labour-api.example/lwbuilding_record/l/api/saveBlackList", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<String> resultCode = JSON.parseObject(response, new TypeReference<ResultCode<String>>(){});
                if (resultCode.isOk_200()){
                    toast("添加成功");
                } else {
                    toastFail(resultCode.getMsg());
                }
                // The list is reloaded after both success and a server-side failure code, but not
                // after a network error.
                requestBadRecordList();
            }

            @Override
            public void onError(String error) {
                hideLoding();
                // A network error shows its message and triggers no reload.
                toastFail(error);
            }
        });
    }
}
