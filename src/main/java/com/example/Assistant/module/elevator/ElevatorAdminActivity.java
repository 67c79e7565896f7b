/*
 * Lists every elevator device along with total, online and offline counts. initView binds the list
 * and three count views, attaches the adapter and sends one request. A reply with code "0" carries
 * a data object holding the list and the counts. After each reply or error the no-data image
 * follows the adapter's row count.
 */
package com.example.Assistant.module.elevator;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.elevator.adapter.ElevatorAdminAdapter;
import com.example.Assistant.module.elevator.entity.ElevatorInfo;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_elevator_administration)
public class ElevatorAdminActivity extends BaseActivity {

    private ElevatorAdminAdapter adminAdapter;
    private ListView             listView;
    private TextView             quanbushebei_num_tv;
    private TextView             zaixianshebei_num_tv;
    private TextView             lixianshebei_num_tv;
    /**
     * Placeholder image shown whenever the adapter holds no rows.
     */
    @ViewInject(value = R.id.activity_elevator_administration_no_data)
    private ImageView noData;

    @Override
    public void initView() {

        // These views are looked up by hand and not injected, so this must run before the request
        // callbacks touch them.
        listView = (ListView) findViewById(R.id.activity_elevator_administration_listview);
        quanbushebei_num_tv = (TextView) findViewById(R.id.activity_elevator_administration_quanbushebei_num_tv);
        zaixianshebei_num_tv = (TextView) findViewById(R.id.activity_elevator_administration_zaixianshebei_num_tv);
        lixianshebei_num_tv = (TextView) findViewById(R.id.activity_elevator_administration_lixianshebei_num_tv);

        adminAdapter = new ElevatorAdminAdapter(this);
        listView.setAdapter(adminAdapter);
        requestElevatorList();
    }

    public void requestElevatorList() {

        showLoading();
        // No parameters are sent; the whole device list comes back in one reply.
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_elevator/l/mobileElevator/getList", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                JSONObject resObj = JSONObject.parseObject(response);
                // This endpoint marks success with the string "0", unlike the "200" checked on the
                // alarm screen.
                if (resObj.getString("code").equals("0")) {
                    JSONObject obj = JSONObject.parseObject(resObj.getString("data"));
                    List<ElevatorInfo> elevatorInfos = JSON.parseArray(obj.getString("list"), ElevatorInfo.class);
                    // setList replaces the previous rows rather than appending to them.
                    adminAdapter.setList(elevatorInfos);

                    // Each count is shown with the "台" unit, so a size of 12 reads "12台".
                    quanbushebei_num_tv.setText(obj.getString("size") + "台");
                    zaixianshebei_num_tv.setText(obj.getString("onlinesize") + "台");
                    lixianshebei_num_tv.setText(obj.getString("offlinesize") + "台");
                }
                // The placeholder depends on what the adapter holds, so a failed reply keeps any
                // rows already shown.
                if (adminAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorInfo) {
                hideLoding();
                // Errors leave the list untouched and only update the placeholder.
                if (adminAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
