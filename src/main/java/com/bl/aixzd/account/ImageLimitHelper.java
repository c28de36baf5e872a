package com.bl.aixzd.account;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.google.gson.JsonParser;

/**
 * The free AI uses a non-VIP user has left, as the server last counted them (request "1004").
 * After a finished job the count is stale and is asked for again.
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
            refresh();
        }
        return remaining;
    }

    public void setUsageChanged(boolean changed) {
        usageChanged = changed;
    }

    public void reset() {
        setUsageChanged(true);
        refresh();
    }

    private void refresh() {
        if (!AppDataStore.getInstance().isLoggedIn()) {
            remaining = 0;
            return;
        }
        ApiClient.request(XzdApplication.appContext, "1004", "{}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                remaining = JsonParser.parseString(body).getAsJsonObject().get("remaining").getAsInt();
                usageChanged = false;
            }
        });
    }
}
