/*
 * Reads and writes settings in the private SharedPreferences file common_setting, fetched anew on
 * every call. Writes use apply, so they reach memory at once and disk in the background. The
 * singleton keeps no state of its own.
 */
package com.bl.aixzd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bl.aixzd.XzdApplication;

/**
 * The app's kept settings: the VIP state the server last reported, and the flags of screens and
 * reports.
 */
public class CommonSetting {

    private static CommonSetting instance;

    /**
     * synchronized so that two threads calling at once do not create two instances.
     */
    public static synchronized CommonSetting instance() {
        if (instance == null) {
            instance = new CommonSetting();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        // Relies on XzdApplication.appContext being set before any call.
        return XzdApplication.appContext.getSharedPreferences("common_setting", Context.MODE_PRIVATE);
    }

    /** "1" = VIP. */
    public String getVipStatus() {
        // Returns "" until setVipStatus has run.
        return prefs().getString("vip_status", "");
    }

    public void setVipStatus(String status) {
        prefs().edit().putString("vip_status", status).apply();
    }

    public String getVipEndTime() {
        return prefs().getString("vip_end_time", "");
    }

    public void setVipEndTime(String time) {
        prefs().edit().putString("vip_end_time", time).apply();
    }

    public boolean getIsShowFeedBack() {
        return prefs().getBoolean("show_feedback", false);
    }

    public void setIsShowFeedBack(boolean show) {
        prefs().edit().putBoolean("show_feedback", show).apply();
    }

    /**
     * Stored only; this class has no getter for it.
     */
    public void setBackgroundMusicName(String name) {
        prefs().edit().putString("background_music", name).apply();
    }

    /** What the first-day retention report was sent with; "" until it succeeds. */
    public String getIsRetainFirst() {
        return prefs().getString("retain_first", "");
    }

    public void setIsRetainFirst(String key) {
        prefs().edit().putString("retain_first", key).apply();
    }
}
