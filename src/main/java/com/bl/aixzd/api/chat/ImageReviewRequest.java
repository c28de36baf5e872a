package com.bl.aixzd.api.chat;

import android.content.Context;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.GsonUtils;

import java.util.HashMap;

/**
 * The picture review: requestToken() gets an access token (request "1024"), checkImage() has a
 * picture reviewed with it (request "1025"); the answer reads as ImgCensor.
 */
public class ImageReviewRequest {

    private final Context context;

    public ImageReviewRequest(Context context) {
        this.context = context;
    }

    public void requestToken(ApiCallback cb) {
        ApiClient.request(context, "1024", "{}", cb);
    }

    /** image: the picture as URL-encoded Base64. */
    public void checkImage(String token, String image, ApiCallback cb) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("image", image);
        ApiClient.request(context, "1025", GsonUtils.beanToJson(map), cb);
    }
}
