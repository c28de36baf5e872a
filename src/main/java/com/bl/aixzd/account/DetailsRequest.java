/*
 * Fetches the signed-in user's details with request "1002", writes userId, nickname, avatar and
 * index into AppDataStore and saves it, mirrors index into the static AppDataStore.keyIndex, and
 * stores the VIP status and end time in CommonSetting. Only after ImageLimitHelper.reset finishes
 * does it post the "userinfo" refresh and call the caller back. Failures and errors go to the
 * caller's callback, or to ApiCallback's default handling when none is given.
 */
package com.bl.aixzd.account;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.CommonSetting;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;

/**
 * Fetches the signed-in user's details and VIP state (request "1002") and the free count
 * (ImageLimitHelper), keeps them and tells the screens ("refresh" / "userinfo").
 */
public class DetailsRequest {

    private final Context context;

    private DetailsRequest(Context context) {
        // Stores the application context, not the one passed, so the pending request references no
        // screen.
        this.context = context.getApplicationContext();
    }

    public static DetailsRequest getInstance(Context context) {
        // Returns a new object on every call; it holds nothing but the context.
        return new DetailsRequest(context);
    }

    /** param: the request's JSON param, "" for none; cb may be null. */
    public void fetch(String param, ApiCallback cb) {
        // An empty param is sent as "{}"; a null param throws on isEmpty before any request.
        ApiClient.request(context, "1002", param.isEmpty() ? "{}" : param, new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // Each field is read with get then getAsX; a missing or JSON-null key makes that
                // read throw before the store is saved.
                JsonObject user = JsonParser.parseString(body).getAsJsonObject();
                AppDataStore store = AppDataStore.getInstance();
                store.userId = user.get("userId").getAsString();
                store.nickname = user.get("nickname").getAsString();
                store.avatar = user.get("avatar").getAsString();
                store.index = user.get("index").getAsInt();
                store.save();
                // The static keyIndex mirrors the instance's freshly stored index.
                AppDataStore.keyIndex = store.index;
                CommonSetting.instance().setVipStatus(user.get("vipStatus").getAsString());
                CommonSetting.instance().setVipEndTime(user.get("vipEndTime").getAsString());
                // the free count comes with the details, so the screens told find it current
                ImageLimitHelper.getInstance().reset(() -> {
                    // Runs when reset's request succeeds or fails, or at once when nobody is
                    // signed in, so the caller is always answered.
                    RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                    if (cb != null) {
                        cb.onSuccess(body);
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                // With no caller callback, the interface's default onFailed handles the message.
                if (cb != null) {
                    cb.onFailed(msg);
                } else {
                    ApiCallback.super.onFailed(msg);
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Same routing as onFailed: the caller's callback if given, otherwise the default.
                if (cb != null) {
                    cb.onError(code, msg);
                } else {
                    ApiCallback.super.onError(code, msg);
                }
            }
        });
    }
}
