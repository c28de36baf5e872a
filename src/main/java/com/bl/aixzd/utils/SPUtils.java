/*
 * Stores app settings in the private preferences file "aixzd" and reads them back. put chooses its
 * typed setter by the value's class, and get chooses its typed getter by the default's class, so a
 * key must be read with a default of the same kind it was written with.
 */
package com.bl.aixzd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bl.aixzd.XzdApplication;

/**
 * The app's settings in SharedPreferences; a value is read back as the type of its default.
 */
public class SPUtils {

    private static SharedPreferences prefs() {
        return XzdApplication.appContext.getSharedPreferences("aixzd", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any value that is not a Boolean or Integer is stored as its toString; a Long 5, for
            // example, comes back as the String "5".
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = prefs();
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A default that is neither Boolean nor Integer is cast to String, so a null default works
        // here.
        return sp.getString(key, (String) defaultValue);
    }
}
