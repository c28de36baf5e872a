package com.bl.aixzd.xzui.activity.personal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.account.OaidRecord;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of records kept across restarts, as JSON in SharedPreferences.
 */
public class ListStore {

    public static final String OAID_KEY = "comment_records";

    private static final ListStore INSTANCE = new ListStore();

    private final Gson gson = new Gson();

    public static ListStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return XzdApplication.appContext.getSharedPreferences("list_store", Context.MODE_PRIVATE);
    }

    /** The stored list, or a new empty one; the caller may change it and put it back. */
    public List<OaidRecord> get(String key) {
        List<OaidRecord> list = gson.fromJson(prefs().getString(key, null), new TypeToken<ArrayList<OaidRecord>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void put(String key, List<OaidRecord> list) {
        prefs().edit().putString(key, gson.toJson(list)).apply();
    }
}
