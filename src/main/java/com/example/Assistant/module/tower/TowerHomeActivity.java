/*
 * Tower crane home screen. One ListView is shared by two adapters: alarm devices and device
 * management. Each request first swaps in its adapter and then refills it and the summary line
 * from the response. initView builds both adapters and loads the alarm list first. The first tile
 * opens the realtime screen. The other two tiles re-run the matching request.
 */
package com.example.Assistant.module.tower;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.tower.adapter.TowerAdminAdapter;
import com.example.Assistant.module.tower.adapter.TowerPoliceAdapter;
import com.example.Assistant.module.tower.entity.TowerInfo;
import com.example.Assistant.module.tower.entity.TowerPolice;
import com.example.Assistant.utils.ResultCode;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.List;

/**
 * 塔机首页：实时数据入口，下方列表在报警设备（点击查看报警记录）与设备管理之间切换
 */
@ContentView(R.layout.activity_tower_home)
public class TowerHomeActivity extends BaseActivity {

    @ViewInject(R.id.tower_home_count)
    private TextView count;
    @ViewInject(R.id.tower_home_listview)
    private ListView listView;
    @ViewInject(R.id.tower_home_no_data)
    private ImageView noData;

    /**
     * Both adapters keep their rows while hidden, so switching back shows the previous list until
     * the new response arrives.
     */
    private TowerPoliceAdapter policeAdapter;
    private TowerAdminAdapter adminAdapter;

    @Override
    protected void initView() {
        policeAdapter = new TowerPoliceAdapter(this);
        adminAdapter = new TowerAdminAdapter(this);
        requestTowerPoliceList();
    }

    @OnClick({R.id.tower_home_one_rl, R.id.tower_home_two_rl, R.id.tower_home_three_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tower_home_one_rl:
                openActivity(TowerRealtimeDataActivity.class);
                break;
            case R.id.tower_home_two_rl:
                requestTowerPoliceList();
                break;
            case R.id.tower_home_three_rl:
                requestTowerList();
                break;
        }
    }

    /**
     * 报警设备列表
     */
    public void requestTowerPoliceList() {
        showLoading();
        // The adapter is switched before the request, so the no-data check in the callbacks refers
        // to the list being shown.
        listView.setAdapter(policeAdapter);
        OKhttpManager.getInstance().post("http://tower.example/lwbuilding_cranet/l/mobileTower/alarm", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                JSONObject resObj = JSONObject.parseObject(response);
                // code is compared as the text "200". On any other code the list and the count
                // line keep their previous contents.
                if ("200".equals(resObj.getString("code"))) {
                    policeAdapter.setList(JSON.parseArray(resObj.getString("data"), TowerPolice.class));
                    // The three placeholders are filled in order from warnsize, tsize and warn. A
                    // missing field prints as "null".
                    count.setText(String.format("报警设备：%s台  报警日志：%s条  累计日志：%s条",
                            resObj.getString("warnsize"), resObj.getString("tsize"), resObj.getString("warn")));
                }
                noData.setVisibility(policeAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String errorInfo) {
                hideLoding();
                noData.setVisibility(policeAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 设备管理列表
     */
    public void requestTowerList() {
        showLoading();
        // Same order as the alarm list: switch the adapter first, then fetch.
        listView.setAdapter(adminAdapter);
        OKhttpManager.getInstance().post("http://tower.example/lwbuilding_cranet/l/mobileTower/getList", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                ResultCode<List<TowerInfo>> result = JSON.parseObject(response, new TypeReference<ResultCode<List<TowerInfo>>>() {});
                if (result.isOk_200() && result.getData() != null) {
                    adminAdapter.setList(result.getData());
                    int offline = 0;
                    for (TowerInfo info : result.getData()) {
                        // Counts entries whose online value is "1" into offline; every other value
                        // counts toward the online figure.
                        if ("1".equals(info.getOnline())) offline++;
                    }
                    // The online figure is total minus offline. With 5 devices, 2 of them "1", the
                    // line reads 5, 3 and 2.
                    count.setText(String.format("全部设备：%d台  在线：%d台  离线：%d台",
                            result.getData().size(), result.getData().size() - offline, offline));
                }
                noData.setVisibility(adminAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String errorInfo) {
                hideLoding();
                noData.setVisibility(adminAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
