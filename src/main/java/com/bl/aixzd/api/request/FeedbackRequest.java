/*
 * Packs the five strings into one JSON object and passes it, with the caller's ApiCallback, to
 * ApiClient, which answers on the main thread.
 */
package com.bl.aixzd.api.request;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a feedback of the given type to the server (request "1112").
 */
public class FeedbackRequest {

    private final Context context;

    public FeedbackRequest(Context context) {
        this.context = context;
    }

    public void submit(String type, String title, String advice, String contact, String url, ApiCallback cb) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("title", title);
        map.put("advice", advice);
        map.put("contact", contact);
        map.put("url", url);
        // The callback gets the envelope's data unchanged; this class reads nothing of the answer.
        ApiClient.request(context, "1112", GsonUtils.beanToJson(map), cb);
    }
}
