/*
 * Lazily creates one shared holder for the record, detail and local-cache services. Each service
 * is created once, together with the instance, and the same objects are returned on every call.
 */
package com.example.Assistant.module.video.lc.common.openapi;

import android.content.Context;

/**
 * 乐橙开放平台服务的单例
 */
public class ClassInstanceManager {

    private static ClassInstanceManager instance;
    private final DeviceRecordService deviceRecordService = new DeviceRecordService();
    private final DeviceDetailService deviceDetailService = new DeviceDetailService();
    private final DeviceLocalCacheService deviceLocalCacheService = new DeviceLocalCacheService();

    /**
     * synchronized makes two threads calling this at the same time get the same instance.
     */
    public static synchronized ClassInstanceManager newInstance() {
        if (instance == null) {
            instance = new ClassInstanceManager();
        }
        return instance;
    }

    /**
     * Does nothing with the context; calling it has no effect.
     */
    public void init(Context context) {
    }

    public DeviceRecordService getDeviceRecordService() {
        return deviceRecordService;
    }

    public DeviceDetailService getDeviceDetailService() {
        return deviceDetailService;
    }

    public DeviceLocalCacheService getDeviceLocalCacheService() {
        return deviceLocalCacheService;
    }
}
