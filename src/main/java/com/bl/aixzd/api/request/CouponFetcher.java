package com.bl.aixzd.api.request;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;

/**
 * Asks the server for the signed-in user's VIP coupons (request "1110"); the answer reads as
 * CouponInfos.
 */
public class CouponFetcher {

    private final Context context;

    public CouponFetcher(Context context) {
        this.context = context;
    }

    public void request(ApiCallback cb) {
        ApiClient.request(context, "1110", "{}", cb);
    }
}
