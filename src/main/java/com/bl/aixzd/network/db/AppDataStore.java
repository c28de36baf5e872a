/*
 * Keeps the signed-in user's profile as one Gson JSON string under user_info in the private "user"
 * preferences. getInstance loads it lazily through init, callers change public fields on the
 * shared instance, and save writes the whole object back. Gson skips static fields, so keyIndex
 * and the singleton are never stored.
 */
package com.bl.aixzd.network.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.bl.aixzd.XzdApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the profile, kept as one JSON in SharedPreferences; save() writes the
 * fields back.
 */
public class AppDataStore {

    private static final String KEY = "user_info";
    private static AppDataStore instance;

    /** The user's number at the server, read by init(). */
    public static int keyIndex;

    public int index;
    public String userId = "";
    public String token = "";
    public String nickname = "";
    public String phone = "";
    public String email = "";
    public String avatar = "";
    public String deviceId = "";
    public int loginType;
    public String realName = "";
    public String idCard = "";
    public int gender;
    public String birthday = "";
    public String city = "";
    public String province = "";
    public String address = "";
    public String company = "";
    public String bankCard = "";
    public String bankName = "";
    public String userExtra = "";
    public List<String> photos = new ArrayList<>();

    private static SharedPreferences prefs() {
        return XzdApplication.appContext.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static synchronized AppDataStore getInstance() {
        if (instance == null) {
            init();
        }
        return instance;
    }

    /** Reads the stored user again. */
    public static synchronized void init() {
        // With nothing stored the string is null, Gson returns null, and a fresh default instance
        // is used. Keys absent from stored JSON keep the defaults set by the no-argument
        // constructor.
        AppDataStore stored = new Gson().fromJson(prefs().getString(KEY, null), AppDataStore.class);
        instance = stored == null ? new AppDataStore() : stored;
        // keyIndex is copied only here, so a changed index reaches it after the next init.
        keyIndex = instance.index;
    }

    public boolean isLoggedIn() {
        return token != null && !token.isEmpty();
    }

    public void save() {
        prefs().edit().putString(KEY, new Gson().toJson(this)).apply();
    }
}
