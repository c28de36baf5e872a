package com.bl.aixzd.utils;

import android.content.Context;

import com.bl.aixzd.XzdApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Usage events for the statistics SDK.
 */
public class UmengUtil {

    public static void event(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** An event of a page (category) with what was used there (label). */
    public static void exportEvent(String category, String label) {
        MobclickAgent.onEvent(XzdApplication.appContext, category, label);
    }
}
