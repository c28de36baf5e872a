package com.bl.aixzd.utils;

import android.app.Activity;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.ApiService.BaseProvider;
import com.bl.aixzd.chat.ApiClient;

import java.util.Map;

/**
 * Speech to text of an audio or video file (request "1027"). The provider hears 2 with the text,
 * or 3 with why there is none.
 */
public class RecordTrans {

    private final Activity activity;
    private final BaseProvider provider;

    public RecordTrans(Activity activity, BaseProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    /** local: the path is a file on this device rather than an address. */
    public void startRecordTrans(String path, boolean local) {
        ApiClient.request(activity, "1027", GsonUtils.beanToJson(Map.of("url", path, "local", local)), new ApiCallback() {
            @Override
            public void onSuccess(String text) {
                provider.onResult(2, text);
            }

            @Override
            public void onFailed(String msg) {
                provider.onResult(3, msg);
            }

            @Override
            public void onError(String code, String msg) {
                provider.onResult(3, msg);
            }
        });
    }
}
