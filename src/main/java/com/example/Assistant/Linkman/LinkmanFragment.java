/*
 * Shows the list of department groups for the contacts screen. initView binds the views, wires the
 * search button and starts the request at once. A response with code "200" replaces the list
 * adapter with one built from that data. The empty-state image depends on the response data on
 * success, and on whatever the current adapter still holds on error.
 */
package com.example.Assistant.Linkman;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.Linkman.adapter.LinkmanFrameworkAdapter;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseFragment;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.utils.ResultCode;

import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */
public class LinkmanFragment extends BaseFragment implements View.OnClickListener {
    private ListView frameworkListView;
    private LinkmanFrameworkAdapter adapter;
    private RelativeLayout searchBtn;
    private ImageView noData;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linkman_tv_search:
                //部门搜索继续
                startActivity(new Intent(getContext(),LinkmanSearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView(View view) {
        frameworkListView=(ListView)view.findViewById(R.id.linkman_lv_framework);
        searchBtn=(RelativeLayout)view.findViewById(R.id.linkman_tv_search);
        noData=(ImageView)view.findViewById(R.id.linkman_no_data);
        searchBtn.setOnClickListener(this);
        // Called after every view is bound, because the callbacks write to frameworkListView and
        // noData.
        loadFrameworData();
    }

    /**
     * 描述：加载部门数据
     */
    public void loadFrameworData(){
        OKhttpManager.getInstance().get("http://assistant.example/lwbuilding_record/l/api2/getDeparmentGroub", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                // Each department entry is parsed as a map of string keys to string values.
                ResultCode<List<Map<String, String>>> resultCode = JSON.parseObject(response,new TypeReference<ResultCode<List<Map<String, String>>>>(){});
                // The code is compared as the string "200", and each successful response creates a
                // new adapter.
                if (resultCode!=null&&"200".equals(resultCode.getCode())){
                    adapter=new LinkmanFrameworkAdapter(getContext(),resultCode.getData());
                    frameworkListView.setAdapter(adapter);
                }
                // The image is hidden when the data is non-empty, regardless of the code check
                // above.
                if (resultCode != null && resultCode.getData() != null && resultCode.getData().size() > 0){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String msg) {
                // On failure, a list that was loaded earlier stays visible and only an empty
                // adapter shows the image.
                if (adapter != null && adapter.getCount() > 0 ){
                    noData.setVisibility(View.GONE);
                }else{
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected int setLayout() {
        // Layout resource that BaseFragment inflates for this screen.
        return R.layout.fragment_linkman;
    }
}
