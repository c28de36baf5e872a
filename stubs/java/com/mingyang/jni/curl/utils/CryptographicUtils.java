package com.mingyang.jni.curl.utils;

import android.content.Context;

/**
 * Stand-in for the vendor's native request-signing library (not served here): holds the app
 * info, device id and user id that the app hands it, shared by every instance as the native
 * library's state is.
 */
public class CryptographicUtils {

    private static String appId;
    private static String channel;
    private static String version;
    private static String deviceId;
    private static String userId;

    public void initAppinfo(String appId, String channel, String version, String extra, Context context) {
        CryptographicUtils.appId = appId;
        CryptographicUtils.channel = channel;
        CryptographicUtils.version = version;
    }

    public void setDeviceId(String deviceId) {
        CryptographicUtils.deviceId = deviceId;
    }

    public void setUserId(String userId, Context context) {
        CryptographicUtils.userId = userId;
    }
}
