/*
 * Sends a pan-tilt move command to the open platform using the engine's access token plus the ids,
 * operation and duration from the request data. It passes no callback, so the caller never learns
 * whether the command succeeded.
 */
package com.example.Assistant.module.video.lc.common.openapi;

import com.example.Assistant.http.OKhttpManager;
import com.example.Assistant.module.video.lc.common.openapi.entity.ControlMovePTZData;
import com.mm.android.deviceaddmodule.LCDeviceEngine;
import com.mm.android.deviceaddmodule.openapi.CONST;

import java.util.HashMap;
import java.util.Map;

/**
 * 云台控制（乐橙开放平台 controlMovePTZ），结果不需要
 */
public class DeviceRecordService {

    public void controlMovePTZ(ControlMovePTZData moveData) {
        Map<String, String> params = new HashMap<>();
        params.put("token", LCDeviceEngine.newInstance().accessToken);
        params.put("deviceId", moveData.data.deviceId);
        params.put("channelId", moveData.data.channelId);
        params.put("operation", moveData.data.operation);
        // duration is converted to its decimal string because every form parameter is a String.
        params.put("duration", String.valueOf(moveData.data.duration));
        OKhttpManager.getInstance().post("https://" + CONST.HOST + "/openapi/controlMovePTZ", params, null);
    }
}
