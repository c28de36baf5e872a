package com.bl.aixzd.account;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;

/**
 * The free AI uses a non-VIP user has left, as the server last counted them (request "1004").
 * It is asked for at sign-in and with every refresh of the user's details (DetailsRequest), and
 * again after a finished job; each answer tells the screens ("refresh" / "free_num").
 */
public class ImageLimitHelper {

    private static final ImageLimitHelper instance = new ImageLimitHelper();
    private int remaining;
    private boolean usageChanged = true;

    public static ImageLimitHelper getInstance() {
        return instance;
    }

    public int getRemaining() {
        if (usageChanged) {
            refresh(null);
        }
        return remaining;
    }

    public void setUsageChanged(boolean changed) {
        usageChanged = changed;
    }

    public void reset() {
        reset(null);
    }

    /** Asks for the count again; then, if given, runs once the answer is in or the request failed. */
    public void reset(Runnable then) {
        setUsageChanged(true);
        refresh(then);
    }

    private void refresh(Runnable then) {
        if (!AppDataStore.getInstance().isLoggedIn()) {
            remaining = 0;
            if (then != null) then.run();
            return;
        }
        ApiClient.request(XzdApplication.appContext, "1004", "{}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                remaining = JsonParser.parseString(body).getAsJsonObject().get("remaining").getAsInt();
                usageChanged = false;
                RxBus.get().post("refresh", new RefreshEvent("free_num"));
                done();
            }

            @Override
            public void onFailed(String msg) {
                ApiCallback.super.onFailed(msg);
                done();
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
                done();
            }

            private void done() {
                if (then != null) then.run();
            }
        });
    }
}
