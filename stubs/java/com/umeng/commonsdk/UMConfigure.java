package com.umeng.commonsdk;

import android.content.Context;
import android.provider.Settings;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/**
 * Stand-in for the Umeng analytics SDK (not served here): keeps the key and channel it is given
 * and answers the oaid with the id the device has (Settings.Secure.ANDROID_ID). Sends nothing.
 */
public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    private UMConfigure() {
    }

    public static void preInit(Context context, String key, String appChannel) {
        appKey = key;
        channel = appChannel;
    }

    public static void init(Context context, String key, String appChannel, int deviceType, String pushSecret) {
        preInit(context, key, appChannel);
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
