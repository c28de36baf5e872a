/*
 * Sends the share link as {"link": …} through ApiClient and passes the outcome on to a
 * ParseCallback. Server error codes are folded into onFailed, so callers see only success or
 * failure.
 */
package com.bl.aixzd.account;

import android.app.Activity;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.ApiService.ParseCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.GsonUtils;

import java.util.Map;

/**
 * Resolves a short-video share link to the video's address (request "1026"); the answer reads as
 * VideoParseInfo.
 */
public class VideoParser {

    private final Activity activity;

    public VideoParser(Activity activity) {
        this.activity = activity;
    }

    public void parse(String shareLink, ParseCallback cb) {
        // ApiClient posts these callbacks on the main thread, so cb runs there too.
        ApiClient.request(activity, "1026", GsonUtils.beanToJson(Map.of("link", shareLink)), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                cb.onSuccess(body);
            }

            @Override
            public void onFailed(String msg) {
                cb.onFailed(msg);
            }

            @Override
            public void onError(String code, String msg) {
                // The error code is dropped, and only the server's message reaches the caller.
                cb.onFailed(msg);
            }
        });
    }
}
