/*
 * Stores and reads one cached entry per device channel in shared preferences as JSON. The key is
 * built from the device id and the channel id. A lookup reports through the callback, with onError
 * when nothing has been stored.
 */
package com.example.Assistant.module.video.lc.common.openapi;

import com.alibaba.fastjson.JSON;
import com.example.Assistant.module.video.lc.common.openapi.entity.DeviceLocalCacheData;
import com.example.Assistant.utils.SharedPreferenceUtils;

/**
 * 通道最后一帧的本地缓存，按设备和通道保存
 */
public class DeviceLocalCacheService {

    public void findLocalCache(DeviceLocalCacheData data, IGetDeviceInfoCallBack.IDeviceCacheCallBack callBack) {
        String json = SharedPreferenceUtils.getSharedUtils(null).readString(key(data));
        // A key with no stored value comes back as null here and is reported as an error rather
        // than an empty object.
        if (json == null) {
            callBack.onError(new Exception("没有缓存"));
        } else {
            callBack.deviceCache(JSON.parseObject(json, DeviceLocalCacheData.class));
        }
    }

    public void addLocalCache(DeviceLocalCacheData data) {
        // Saving the same device and channel again overwrites the earlier entry.
        SharedPreferenceUtils.getSharedUtils(null).saveString(key(data), JSON.toJSONString(data));
    }

    private static String key(DeviceLocalCacheData data) {
        // Device "A1" with channel "0" gives the key "lc_cache_A1_0"; null ids appear as "null" in
        // the key.
        return "lc_cache_" + data.getDeviceId() + "_" + data.getChannelId();
    }
}
