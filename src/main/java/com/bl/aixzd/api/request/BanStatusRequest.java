package com.bl.aixzd.api.request;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;

/**
 * Asks the server for the signed-in user's ban status (request "1007"); the answer reads as
 * BanBean.
 */
public class BanStatusRequest {

    public void request(ApiCallback cb) {
        ApiClient.request(XzdApplication.appContext, "1007", "{}", cb);
    }
}
