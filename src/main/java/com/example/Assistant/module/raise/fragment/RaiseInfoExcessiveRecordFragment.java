/*
 * Shows all over-limit records for one device, which is identified by an imei passed in through
 * the fragment arguments. One unpaged request runs when the view is set up. A non-empty successful
 * result replaces the adapter's contents through `setList`. The empty-state image is shown when
 * the result is empty or fails, or when an error leaves the adapter empty.
 */
package com.example.Assistant.module.raise.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.raise.adapter.RaiseInfoExcessiveRecordAdapter;
import com.example.Assistant.module.raise.entity.RaiseOver;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RaiseInfoExcessiveRecordFragment extends BaseFragment {

    @ViewInject(R.id.raise_tnfo_excessive_record_recycler_view)
    private RecyclerView recyclerView;
    @ViewInject(R.id.raise_tnfo_excessive_record_no_data)
    private ImageView noData;

    private RaiseInfoExcessiveRecordAdapter adapter;
    private String imei;

    /**
     * A public no-argument constructor lets Android recreate the fragment; the imei then comes
     * from the restored arguments.
     */
    public RaiseInfoExcessiveRecordFragment() {
    }

    /**
     * Puts the imei in the arguments bundle rather than a field, so it survives recreation;
     * `initView` reads it back.
     */
    public RaiseInfoExcessiveRecordFragment(String imei) {
        Bundle arguments = new Bundle();
        arguments.putString("imei", imei);
        setArguments(arguments);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_raise_info_excessive_record;
    }

    @Override
    protected void initView(View view) {
        // Expects arguments that carry "imei", as set by the one-argument constructor.
        imei = getArguments().getString("imei");
        adapter = new RaiseInfoExcessiveRecordAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        requestRaiseOverList();
    }

    public void requestRaiseOverList() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("imei", imei);
        OKhttpManager.getInstance().post("http://raise-api.example/lwbuilding_raise/l/raise/api/listOverRaise", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String msg) {
                hideLoading();
                ResultCode<List<RaiseOver>> result = JSON.parseObject(msg, new TypeReference<ResultCode<List<RaiseOver>>>() {
                });
                // All three checks must pass to fill the list: an OK code, non-null data and at
                // least one item. Anything else shows the empty image.
                if (result.isOk_200() && result.getData() != null && result.getData().size() > 0) {
                    adapter.setList(result.getData());
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String message) {
                hideLoading();
                // A network error keeps whatever the adapter already shows and only sets the image
                // from its count.
                if (adapter.getItemCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
