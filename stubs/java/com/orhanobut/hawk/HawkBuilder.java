package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for Hawk 1.x's builder (not served here): chooses the storage and log level. */
public class HawkBuilder {

    /** Values are kept as Gson JSON whatever the method; this stand-in does not encrypt. */
    public enum EncryptionMethod {
        HIGHEST, MEDIUM, NO_ENCRYPTION
    }

    private final Context context;
    Storage storage;
    LogLevel logLevel = LogLevel.NONE;

    HawkBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public HawkBuilder setEncryptionMethod(EncryptionMethod method) {
        return this;
    }

    public HawkBuilder setStorage(Storage storage) {
        this.storage = storage;
        return this;
    }

    public HawkBuilder setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public void build() {
        if (storage == null) {
            storage = newSharedPrefStorage(context);
        }
        Hawk.built(this);
    }

    /** Entries in the app's SharedPreferences file "Hawk". */
    public static Storage newSharedPrefStorage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Hawk", Context.MODE_PRIVATE);
        return new Storage() {
            @Override
            public void put(String key, String value) {
                prefs.edit().putString(key, value).apply();
            }

            @Override
            public String get(String key) {
                return prefs.getString(key, null);
            }

            @Override
            public void delete(String key) {
                prefs.edit().remove(key).apply();
            }

            @Override
            public boolean contains(String key) {
                return prefs.contains(key);
            }
        };
    }
}
