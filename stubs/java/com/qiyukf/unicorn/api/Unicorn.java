package com.qiyukf.unicorn.api;

import android.content.Context;

import com.socks.library.KLog;

/**
 * Stand-in for the Qiyu customer-service SDK (an outside service, not served here): keeps the
 * configuration the app gives it and logs the consultations asked for.
 */
public final class Unicorn {

    private static String appKey;
    private static YSFOptions options;
    private static UnicornImageLoader imageLoader;

    private Unicorn() {
    }

    public static boolean config(Context context, String key, YSFOptions ysfOptions, UnicornImageLoader loader) {
        appKey = key;
        options = ysfOptions;
        imageLoader = loader;
        return true;
    }

    /** Opens a consultation; the stand-in has no service to reach and logs where it was asked from. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        KLog.d("customer service \"" + title + "\" from " + source.uri + " (" + source.title + ", " + source.custom + ")"
                + (appKey == null ? ", not configured" : ""));
    }
}
