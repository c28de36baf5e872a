package com.bl.aixzd.api.chat;

import android.app.Activity;

import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.chat.ApiClient;

/**
 * Reports one finished AI job of a type (4 = a drawing) to the server (request "1009"), which
 * counts it against the free uses; the free count is then asked for again.
 */
public class UsageReporter {

    private final Activity activity;

    public UsageReporter(Activity activity) {
        this.activity = activity;
    }

    public void report(int type) {
        ApiClient.request(activity, "1009", "{\"type\":" + type + "}", body -> ImageLimitHelper.getInstance().reset());
    }
}
