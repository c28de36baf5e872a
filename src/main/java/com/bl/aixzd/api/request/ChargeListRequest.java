/*
 * Fetches the VIP plans through ApiClient, parses the answer's data into a ChargeInfo list and
 * reports through ChargeListCallback. Server errors and failed requests both arrive as onFailed.
 */
package com.bl.aixzd.api.request;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.manager.bean.ChargeInfo;
import com.bl.aixzd.utils.GsonUtils;

import java.util.List;

/**
 * Asks the server for the VIP plans on sale (request "1109").
 */
public class ChargeListRequest {

    private final Context context;

    public ChargeListRequest(Context context) {
        this.context = context;
    }

    public void fetchChargeList(ChargeListCallback callback) {
        ApiClient.request(context, "1109", "{}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // data is the JSON array text of the plans; jsonToList turns it into ChargeInfo
                // objects on the main thread.
                callback.onSuccess(GsonUtils.jsonToList(body, ChargeInfo.class));
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onError(String code, String msg) {
                // The code is dropped, and callers get only the server's message.
                callback.onFailed(msg);
            }
        });
    }

    /** The plans, or why there are none. */
    public interface ChargeListCallback {
        void onSuccess(List<ChargeInfo> list);

        void onFailed(String msg);
    }
}
