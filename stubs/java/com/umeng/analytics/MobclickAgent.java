package com.umeng.analytics;

import android.content.Context;

import com.socks.library.KLog;

/**
 * Stand-in for the Umeng analytics SDK's event calls (not served here): logs each event it is
 * given and sends nothing.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        KLog.d("umeng event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        KLog.d("umeng event " + eventId + ": " + label);
    }
}
