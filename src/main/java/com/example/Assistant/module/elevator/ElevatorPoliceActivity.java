/*
 * Shows elevator alarm records with three summary counts. initView binds the views, attaches the
 * adapter and sends one request. A reply with code "200" carries the alarm rows in data and the
 * counts as top-level fields. After each reply or error the no-data image follows the adapter's
 * row count.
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
import com.example.Assistant.module.elevator.adapter.ElevatorPoliceAdapter;
import com.example.Assistant.module.tower.entity.TowerPolice;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.ViewInject;

import java.util.List;

@ContentView(R.layout.activity_elevator_police)
public class ElevatorPoliceActivity extends BaseActivity {


    /**
     * Holds the alarm rows; each successful reply replaces them.
     */
    private ElevatorPoliceAdapter elevatorPoliceAdapter;
    private TextView              baojinghebei_num_tv;
    private TextView              baojingrizhi_num_tv;
    private TextView              leijirizhi_num_tv;
    private ListView              listView;

    /**
     * Placeholder image shown when there are no alarm rows.
     */
    @ViewInject(value = R.id.activity_elevator_police_no_data)
    private ImageView noData;

    @Override
    public void initView() {

        // Looked up by hand and not injected; the callbacks expect these to be set first.
        baojinghebei_num_tv = (TextView) findViewById(R.id.activity_elevator_police_baojinghebei_num_tv);
        baojingrizhi_num_tv = (TextView) findViewById(R.id.activity_elevator_police_baojingrizhi_num_tv);
        leijirizhi_num_tv = (TextView) findViewById(R.id.activity_elevator_police_leijirizhi_num_tv);
        listView = (ListView) findViewById(R.id.activity_elevator_police_listview);

        elevatorPoliceAdapter = new ElevatorPoliceAdapter(this);
        listView.setAdapter(elevatorPoliceAdapter);
        requestElevatorPoliceList();
    }

    public void requestElevatorPoliceList() {

        showLoading();
        // Sent with no parameters, so the endpoint returns its full alarm list.
        OKhttpManager.getInstance().post("http://api.example/lwbuilding_elevator/l/mobileElevator/alarm", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                JSONObject resObj = JSONObject.parseObject(response);
                // Success here is the string "200" in the code field.
                if (resObj.getString("code").equals("200")) {
                    // Rows are parsed with the tower module's alarm entity.
                    List<TowerPolice> elevatorPolices = JSON.parseArray(resObj.getString("data"), TowerPolice.class);
                    elevatorPoliceAdapter.setList(elevatorPolices);

                    // The three counts come from the top-level fields warnsize, tsize and warn,
                    // not from data.
                    baojinghebei_num_tv.setText(resObj.getString("warnsize") + "");
                    baojingrizhi_num_tv.setText(resObj.getString("tsize") + "");
                    leijirizhi_num_tv.setText(resObj.getString("warn") + "");
                }
                // The placeholder depends on the adapter's row count, so a failed reply leaves
                // earlier rows visible.
                if (elevatorPoliceAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String errorInfo) {
                hideLoding();
                // Errors change only the loading state and the placeholder.
                if (elevatorPoliceAdapter.getCount() > 0) {
                    noData.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
