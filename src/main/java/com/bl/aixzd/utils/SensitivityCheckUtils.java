/*
 * Sends a text to the server for review as request "1006" with the body {"content": text}. The
 * outcome always reaches the TextCheckCallback: the server's status, keywords and desc on success,
 * or -1 on a failure or error.
 */
package com.bl.aixzd.utils;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.chat.api.TextCheckCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The server's review of a text (request "1006"): 0 clean, 1 with the sensitive words; -1 when
 * the review could not be had.
 */
public class SensitivityCheckUtils {

    public static void sensitivityCheck(Context context, String text, TextCheckCallback cb) {
        JsonObject param = new JsonObject();
        param.addProperty("content", text);
        ApiClient.request(context, "1006", param.toString(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // Reads status, keywords and desc without checking for them, so a success body
                // must carry all three.
                JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                List<String> keywords = new ArrayList<>();
                answer.getAsJsonArray("keywords").forEach(k -> keywords.add(k.getAsString()));
                cb.checkText(answer.get("status").getAsInt(), keywords, answer.get("desc").getAsString());
            }

            @Override
            public void onFailed(String msg) {
                // Failures and errors are reported the same way: status -1, an empty keyword list,
                // and the message in place of desc.
                cb.checkText(-1, Collections.emptyList(), msg);
            }

            @Override
            public void onError(String code, String msg) {
                cb.checkText(-1, Collections.emptyList(), msg);
            }
        });
    }
}
