/*
 * Lists door-access devices fetched from the server and lets the user open or close them. initView
 * sets the layout manager and calls requestSdoorList. On a 200 reply that request stores dataBeans
 * and posts message 0. The handler then builds the adapter and routes each row's open and close
 * taps into requestSetSdoorState. The two top buttons post messages 10 and 11 instead of sending
 * requests themselves. The handler holds each of these clicks as a pending flag and fires it at
 * the first device once the list has loaded.
 */
package com.example.Assistant.Mine.RKE;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.R;
import com.example.Assistant.base.BaseActivity;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.viewinject.ContentView;
import com.example.Assistant.viewinject.OnClick;
import com.example.Assistant.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子门禁
 */
@ContentView(R.layout.activity_electronic_access_control)
public class ElectronicAccessControlActivity extends BaseActivity {

    //电子门禁数据
    private List<ElectronicAccessControl.DataBean> dataBeans;

    //网络请求数据请求返回标记
    private int isGetData = -1;

    //用户点击开门还是关门按钮，isClickOpen = 10 ？开门：不动, isClickClose = 11 ？关门：不动
    private int isClickOpen,isClickClose;

    //电子门禁 recyclerview
    @ViewInject(R.id.rv_electronic_access_control)
    private RecyclerView mRvElectronicAccessControl;

    //电子门禁 数据为空时显示
    @ViewInject(R.id.electronic_access_no_data)
    private ImageView noData;

    //电子门禁 开门
    @ViewInject(R.id.iv_electronic_access_open_name)
    private CardView mIvElectronicAccessOpenName;

    //电子门禁 关门
    @ViewInject(R.id.iv_electronic_access_close_name)
    private CardView mIvElectronicAccessCloseName;

    //网络请求结果及开门/关门点击的消息处理
    private Handler handler = new Handler(new Handler.Callback() {
        // Message codes are 0 for list loaded, -1 for list failed, 1 and 2 for command success and
        // failure, and 10 and 11 for top-button clicks.
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what){
                case 0://网络请求数据成功
                    // The success path hides the empty image and reveals both top buttons.
                    noData.setVisibility(View.GONE);
                    mIvElectronicAccessOpenName.setVisibility(View.VISIBLE);
                    mIvElectronicAccessCloseName.setVisibility(View.VISIBLE);
                    // Each message 0 builds a fresh adapter over the same dataBeans list that the
                    // position lookups below read.
                    ElectronicAccessControlAdapter adapter = new ElectronicAccessControlAdapter(ElectronicAccessControlActivity.this,dataBeans);
                    mRvElectronicAccessControl.setAdapter(adapter);


                    //children的 开门/关门 点击事件回调
                    adapter.setmOpenOrClose(new ElectronicAccessControlAdapter.OpenOrClose() {

                        @Override
                        public void open(int position) {
                            showLoading();
                            // The position indexes dataBeans, and "1" requests open.
                            requestSetSdoorState(dataBeans.get(position).getImei(),"1");
                        }

                        @Override
                        public void close(int position) {
                            showLoading();
                            // "2" requests close for the device at that row.
                            requestSetSdoorState(dataBeans.get(position).getImei(),"2");
                        }
                    });


                    break;
                case 1://开门/关门操作成功
                    toast("操作成功");
                    break;
                case 2://开门/关门操作失败
                    toastFail("操作失败");
                    break;
                case -1://网络请求失败
                    // Only the empty image changes, and the top buttons keep the visibility the
                    // layout gives them.
                    noData.setVisibility(View.VISIBLE);
                    break;
            }
            // A click sets a pending flag, and the request goes out only once isGetData is 0.
            // Example: tapping open before the list arrives sets isClickOpen to 10 while isGetData
            // is still -1, so nothing is sent. When message 0 arrives later, isGetData becomes 0
            // and the held open goes to index 0.
            if (msg.what == 0||msg.what == 10||msg.what == 11){
                if (msg.what == 0){
                    isGetData = 0;
                }
                if (msg.what == 10){
                    isClickOpen = 10;
                }
                if (msg.what == 11){
                    isClickClose = 11;
                }
                if (isGetData == 0&&isClickOpen == 10){
                    // Clearing the flag first means each click sends at most one command. On a
                    // null or empty list the click is dropped.
                    isClickOpen = 0;
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        requestSetSdoorState(dataBeans.get(0).getImei(),"1");
                    }
                }
                if (isGetData == 0&&isClickClose == 11){
                    isClickClose = 0;
                    if (dataBeans != null && !dataBeans.isEmpty()) {
                        requestSetSdoorState(dataBeans.get(0).getImei(),"2");
                    }
                }
            }

            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });



    @Override
    protected void initView() {


        // The layout manager is set before any adapter arrives from message 0.
        mRvElectronicAccessControl.setLayoutManager(new LinearLayoutManager(this));
        // The list request's result reaches the handler as message 0 or -1.
        requestSdoorList();
    }


    //开门/关门 点击
    @OnClick({R.id.iv_electronic_access_open_name,R.id.iv_electronic_access_close_name})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.iv_electronic_access_open_name://开门
                // The click is routed through the handler so that it shares the pending-flag logic
                // with list loading.
                handler.sendEmptyMessage(10);
                break;
            case R.id.iv_electronic_access_close_name://关门
                handler.sendEmptyMessage(11);
                break;
        }
    }


    /**
     * 电子门禁网络请求
     */

    private void requestSdoorList() {
        showLoading();
        OKhttpManager.getInstance().post("http://building-server.example/lwbuilding_raise/l/Sdoor/getSdoorList", null, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                try {
                    JSONObject object = new JSONObject(response);
                    // A code of 200 counts as success. Any other code posts -1 and leaves
                    // dataBeans unchanged.
                    if (Integer.parseInt(object.getString("code")) == 200){
                        // The same text is parsed again with fastjson into the typed model whose
                        // data list feeds the adapter.
                        ElectronicAccessControl electronicAccessControl = JSON.parseObject(response, ElectronicAccessControl.class);
                        dataBeans = electronicAccessControl.getData();
                        handler.sendEmptyMessage(0);
                    }else {
                        handler.sendEmptyMessage(-1);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is handled the same way as a non-200 code.
                    e.printStackTrace();
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void onError(String mes) {
                // Network errors only show a toast. No message is posted, so isGetData stays -1
                // and any pending click stays held.
                hideLoding();
                toastFail(mes);
            }
        });

    }


    /**
     * 电子门禁-开门/关门
     * @param imei 设备编号
     * @param sdoorState 设置状态 1为开  2为关
     */

    public void requestSetSdoorState(String imei,String sdoorState) {

        // The device number and target state are sent as form parameters.
        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        map.put("sdoorState", sdoorState);
        OKhttpManager.getInstance().post("http://building-server.example/lwbuilding_raise/l/Sdoor/sdoorControl",map,new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                hideLoding();
                try {
                    JSONObject object = new JSONObject(response);
                    // Code 200 posts 1, and anything else, including malformed JSON, posts 2.
                    int code = Integer.parseInt(object.getString("code"));
                    if (code == 200){
                        handler.sendEmptyMessage(1);
                    }else {
                        handler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(String mes) {
                // The error text is shown directly, without going through the handler.
                hideLoding();
                toastFail(mes);
            }
        });
    }

}
