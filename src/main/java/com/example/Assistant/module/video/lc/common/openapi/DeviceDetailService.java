/*
 * Requests a channel's details from the open platform. It sends the engine's access token and the
 * device and channel ids, then parses the JSON reply. Exactly one callback method runs:
 * deviceChannelInfo when the reply has data, and onError for an empty reply or a network failure.
 */
package com.example.Assistant.module.video.lc.common.openapi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.video.lc.common.openapi.entity.DeviceChannelInfoData;
import com.mm.android.deviceaddmodule.LCDeviceEngine;
import com.mm.android.deviceaddmodule.openapi.CONST;

import java.util.HashMap;
import java.util.Map;

/**
 * 通道详情（乐橙开放平台 bindDeviceChannelInfo）
 */
public class DeviceDetailService {

    public void bindDeviceChannelInfo(DeviceChannelInfoData info, IGetDeviceInfoCallBack.IDeviceChannelInfoCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The token is read at call time, so the engine must already hold a valid accessToken.
        params.put("token", LCDeviceEngine.newInstance().accessToken);
        params.put("deviceId", info.data.deviceId);
        params.put("channelId", info.data.channelId);
        OKhttpManager.getInstance().post("https://" + CONST.HOST + "/openapi/bindDeviceChannelInfo", params, new OKhttpManager.OkHttpCallback() {
            @Override
            public void onResponse(String response) {
                JSONObject reply = JSON.parseObject(response);
                DeviceChannelInfoData.Response result = reply.toJavaObject(DeviceChannelInfoData.Response.class);
                // A reply without data counts as a failure; the server's "msg" text becomes the
                // exception message.
                if (result.data == null) {
                    callBack.onError(new Exception(reply.getString("msg")));
                } else {
                    callBack.deviceChannelInfo(result);
                }
            }

            @Override
            public void onError(String msg) {
                // Network errors are wrapped the same way, so the caller handles a single error
                // path.
                callBack.onError(new Exception(msg));
            }
        });
    }
}
