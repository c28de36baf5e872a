package com.orhanobut.hawk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Stand-in for Hawk 1.x (not served here): a key-value store that keeps each value as Gson JSON
 * in the builder's storage, together with its class and, for a map or collection, the classes of
 * its first key/value or element, so that e.g. a HashMap&lt;String, BanInfo&gt; comes back as one.
 */
public final class Hawk {

    private static final Gson GSON = new Gson();
    private static HawkBuilder builder;

    private Hawk() {
    }

    public static HawkBuilder init(Context context) {
        return new HawkBuilder(context);
    }

    static void built(HawkBuilder hawkBuilder) {
        builder = hawkBuilder;
    }

    public static boolean isBuilt() {
        return builder != null;
    }

    public static void put(String key, Object value) {
        JsonArray args = new JsonArray();
        if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
            Map.Entry<?, ?> first = ((Map<?, ?>) value).entrySet().iterator().next();
            args.add(first.getKey().getClass().getName());
            args.add(first.getValue().getClass().getName());
        } else if (value instanceof Collection && !((Collection<?>) value).isEmpty()) {
            args.add(((Collection<?>) value).iterator().next().getClass().getName());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("type", value.getClass().getName());
        entry.add("args", args);
        entry.add("value", GSON.toJsonTree(value));
        // The entry reaches storage as plain JSON text, whatever encryption method was set; Hawk
        // 1.x encrypts values before storing them.
        storage().put(key, entry.toString());
        log("put", key, entry);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        String stored = storage().get(key);
        if (stored == null) {
            return null;
        }
        JsonObject entry = JsonParser.parseString(stored).getAsJsonObject();
        log("get", key, entry);
        try {
            Class<?> raw = Class.forName(entry.get("type").getAsString());
            JsonArray args = entry.getAsJsonArray("args");
            Type[] argTypes = new Type[args.size()];
            for (int i = 0; i < argTypes.length; i++) {
                argTypes[i] = Class.forName(args.get(i).getAsString());
            }
            Type type = argTypes.length == 0 ? raw : TypeToken.getParameterized(raw, argTypes).getType();
            return (T) GSON.fromJson(entry.get("value"), type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("Hawk entry " + key + " names a class that is gone", e);
        }
    }

    public static boolean contains(String key) {
        return storage().contains(key);
    }

    public static void remove(String key) {
        storage().delete(key);
    }

    private static Storage storage() {
        if (builder == null) {
            throw new IllegalStateException("Hawk is not built: call Hawk.init(context)...build() first");
        }
        return builder.storage;
    }

    private static void log(String op, String key, JsonObject entry) {
        if (builder.logLevel == LogLevel.FULL) {
            Log.d("Hawk", op + " " + key + " = " + entry);
        }
    }
}
