package com.socks.library;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the KLog debug logger (not served here): writes to logcat under the configured
 * tag while logging is on.
 */
public final class KLog {

    private static boolean showLog = true;
    private static String tag = "KLog";

    private KLog() {
    }

    public static void init(boolean isShowLog, String logTag) {
        showLog = isShowLog;
        tag = logTag;
    }

    public static void d(Object msg) {
        d(tag, msg);
    }

    public static void d(String logTag, Object... objects) {
        if (showLog) {
            Log.d(logTag, objects.length == 1 ? String.valueOf(objects[0]) : Arrays.toString(objects));
        }
    }
}
