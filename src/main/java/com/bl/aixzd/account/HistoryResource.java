package com.bl.aixzd.account;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;

/**
 * The free-use count after a text job: the server counted the use, so the count the app holds is
 * asked for again.
 */
public class HistoryResource {

    private static final HistoryResource instance = new HistoryResource();

    public static HistoryResource freeGet(Context context) {
        return instance;
    }

    public void send(String content, ApiCallback callback) {
        ImageLimitHelper.getInstance().reset();
    }
}
