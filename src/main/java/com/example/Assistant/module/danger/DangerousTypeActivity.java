/*
 * Fetches the hazard-type list once at startup and shows each type as a row with the first
 * character of its name and the full name. Tapping a row opens DangerousTypeDetailActivity with
 * that type's id and name. The network callback stores the list in dangerousTypes and sends
 * message 0 to handler, which builds the adapter; an error sends message 1, which shows a toast.
 */
package com.example.Assistant.module.danger;

import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.base.BaseRecyclerAdapter;
import com.example.Assistant.base.YoungSmartViewHolder;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.danger.entity.DangerousType;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.List;

/**
 * 危险源分类展示页面
 */
@ContentView(R.layout.activity_dangerous_type)
public class DangerousTypeActivity extends BaseActivity {

    @ViewInject(R.id.rv_dangerous_type)
    private RecyclerView rvDangerousType;

    /**
     * Written by the response callback before message 0 is sent; the adapter and the click
     * listener read it after that.
     */
    private List<DangerousType.DataBean> dangerousTypes;

    @Override
    protected void initView() {
        rvDangerousType.setLayoutManager(new LinearLayoutManager(this));
        requestDangerousTypeList();
    }

    /**
     * Created without a Looper, this Handler binds to the thread that constructs the activity, so
     * adapter setup and toasts run there. Returning false lets the Handler's own handleMessage run
     * as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    BaseRecyclerAdapter<DangerousType.DataBean> adapter = new BaseRecyclerAdapter<DangerousType.DataBean>(dangerousTypes, R.layout.item_dangerous_type) {

                        @Override
                        protected void onBindViewHolder(YoungSmartViewHolder holder, DangerousType.DataBean data, int position) {
                            // The first-character badge uses substring(0, 1), which throws on an
                            // empty name.
                            holder.text(R.id.tv_item_dangerous_type, data.getName().substring(0, 1));
                            holder.text(R.id.tv_item_dangerous_type_name, data.getName());
                        }
                    };
                    rvDangerousType.setAdapter(adapter);
                    adapter.setOnItemClickListener((parent, view, position, id) -> openActivity(DangerousTypeDetailActivity.class, Pair.create("id", dangerousTypes.get(position).getId()), Pair.create("name", dangerousTypes.get(position).getName())));
                    break;
                case 1:
                    Toast.makeText(DangerousTypeActivity.this, "获取危险源类型失败", Toast.LENGTH_SHORT).show();
                    break;
            }

            return false;
        }
    });

    /**
     * 危险源类型列表获取
     */
    public void requestDangerousTypeList() {
        showLoading();
        OKhttpManager.getInstance().get("http://records.example/lwbuilding_record/l/dangerApi/getKindList", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String result) {
                hideLoding();
                DangerousType dangerousType = JSON.parseObject(result, DangerousType.class);
                // A code other than "200" sends no message, so the user sees neither a list nor a
                // toast.
                if ("200".equals(dangerousType.getCode())) {
                    dangerousTypes = dangerousType.getData();
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(String error) {
                hideLoding();
                handler.sendEmptyMessage(1);
            }
        });
    }
}
