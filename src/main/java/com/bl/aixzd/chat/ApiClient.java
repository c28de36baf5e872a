package com.bl.aixzd.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.network.db.AppDataStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's requests to its backend: a POST of the request code and its JSON param to the base
 * URL; the answer comes in one envelope {code, msg, data}: code 0 hands data to onSuccess, any
 * other code goes to onError(code, msg), and a request that gets no readable answer to onFailed.
 * Callbacks run on the main thread.
 */
public class ApiClient {

    static final OkHttpClient client = new OkHttpClient();
    static final Handler main = new Handler(Looper.getMainLooper());
    private static String baseUrl;

    /** Points the client at another server than the base_url setting (the tests' stand-in). */
    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    static String baseUrl(Context ctx) {
        return baseUrl != null ? baseUrl : ctx.getString(R.string.base_url);
    }

    /** The request as the server reads it: code, param and the signed-in user. */
    static Request.Builder newRequest(Context ctx, String path, String code, String json) {
        AppDataStore user = AppDataStore.getInstance();
        FormBody body = new FormBody.Builder()
                .add("code", code)
                .add("param", json == null ? "{}" : json)
                .add("userId", user.userId == null ? "" : user.userId)
                .add("token", user.token == null ? "" : user.token)
                .build();
        return new Request.Builder().url(baseUrl(ctx) + path).post(body);
    }

    public static void request(Context ctx, String code, String json, ApiCallback cb) {
        request(ctx, code, json, 0, cb);
    }

    /** flag: 0 at every caller; the server reads no flag. */
    public static void request(Context ctx, String code, String json, int flag, ApiCallback cb) {
        client.newCall(newRequest(ctx, "api", code, json).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> cb.onFailed(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                JsonObject envelope;
                try {
                    envelope = JsonParser.parseString(body).getAsJsonObject();
                } catch (RuntimeException e) {
                    main.post(() -> cb.onFailed("HTTP " + response.code() + ": " + body));
                    return;
                }
                String status = envelope.get("code").getAsString();
                if (!"0".equals(status)) {
                    String msg = envelope.has("msg") ? envelope.get("msg").getAsString() : "";
                    main.post(() -> cb.onError(status, msg));
                    return;
                }
                JsonElement data = envelope.get("data");
                String answer = data == null || data.isJsonNull() ? ""
                        : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                main.post(() -> cb.onSuccess(answer));
            }
        });
    }
}
