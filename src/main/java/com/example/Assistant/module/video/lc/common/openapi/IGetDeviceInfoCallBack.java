/*
 * Result callbacks for two device lookups, the local last-frame cache and channel details; each
 * pairs a success method carrying the result with onError carrying the failure.
 */
package com.example.Assistant.module.video.lc.common.openapi;

import com.example.Assistant.module.video.lc.common.openapi.entity.DeviceChannelInfoData;
import com.example.Assistant.module.video.lc.common.openapi.entity.DeviceLocalCacheData;

/**
 * 设备信息回调
 */
public interface IGetDeviceInfoCallBack {

    interface IDeviceCacheCallBack {
        void deviceCache(DeviceLocalCacheData localCacheData);

        void onError(Throwable throwable);
    }

    interface IDeviceChannelInfoCallBack {
        void deviceChannelInfo(DeviceChannelInfoData.Response response);

        void onError(Throwable throwable);
    }
}
