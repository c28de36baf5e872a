package com.bl.aixzd.utils;

import android.app.Activity;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.ApiService.ResultCallback;
import com.bl.aixzd.chat.ApiClient;

import java.util.Map;

/**
 * Speech to text of an audio or video file (request "1027"). The callback hears 2 with the text,
 * or 3 with why there is none.
 */
public class RecordTrans {

    private final Activity activity;
    private final ResultCallback callback;

    public RecordTrans(Activity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** local: the path is a file on this device rather than an address. */
    public void startRecordTrans(String path, boolean local) {
        ApiClient.request(activity, "1027", GsonUtils.beanToJson(Map.of("url", path, "local", local)), new ApiCallback() {
            @Override
            public void onSuccess(String text) {
                callback.onResult(2, text);
            }

            @Override
            public void onFailed(String msg) {
                callback.onResult(3, msg);
            }

            @Override
            public void onError(String code, String msg) {
                callback.onResult(3, msg);
            }
        });
    }
}
