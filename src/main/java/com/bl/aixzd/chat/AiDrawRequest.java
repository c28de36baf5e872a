package com.bl.aixzd.chat;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.utils.GsonUtils;

import java.util.Map;

/**
 * The drawing requests: text-to-image (request "1017") and the drawings a VIP has left today
 * (request "1021"). cancel() drops the answers still to come.
 */
public class AiDrawRequest {

    private final Context context;
    private boolean cancelled;

    public AiDrawRequest(Context context) {
        this.context = context;
    }

    /** Draws a picture from {prompt, styles, resolution "W:H"}; the answer reads as AIDrawBean. */
    public void request(Map<String, String> params, ApiCallback cb) {
        ApiClient.request(context, "1017", GsonUtils.beanToJson(params), unlessCancelled(cb));
    }

    /** The answer reads as FreeNumBean. */
    public void requestFreeNum(ApiCallback cb) {
        ApiClient.request(context, "1021", "{}", unlessCancelled(cb));
    }

    public void cancel() {
        cancelled = true;
    }

    private ApiCallback unlessCancelled(ApiCallback cb) {
        return new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                if (!cancelled) cb.onSuccess(body);
            }

            @Override
            public void onFailed(String msg) {
                if (!cancelled) cb.onFailed(msg);
            }

            @Override
            public void onError(String code, String msg) {
                if (!cancelled) cb.onError(code, msg);
            }
        };
    }
}
