/*
 * Orders a plan at the server with payType 1, reads the WeChat order fields from the answer and
 * passes them to the WeChat SDK as a PayReq. VipPayClient calls the shared order() with payType 2.
 * On a server error or a failed request, order() only shows a toast, so the caller's callback runs
 * only on success.
 */
package com.bl.aixzd.account.pay;

import android.app.Activity;

import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.GsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.baseutils.util.Toaster;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat Pay: orders the plan at the server, then hands the order to WeChat.
 */
public class DirectPayClient {

    private static DirectPayClient instance;

    /**
     * Creates the one shared instance on first use; synchronized so two threads cannot each create
     * one.
     */
    public static synchronized DirectPayClient getInstance(Activity activity) {
        if (instance == null) {
            instance = new DirectPayClient();
        }
        return instance;
    }

    public void pay(String productId, String type, double amount, double originalAmount, int count, Activity activity) {
        // This lambda is the ApiCallback's onSuccess and runs on the main thread; body is the
        // envelope's data as JSON text.
        order(activity, productId, type, amount, originalAmount, count, 1, body -> {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            PayReq req = new PayReq();
            req.appId = o.get("appid").getAsString();
            req.partnerId = o.get("partnerid").getAsString();
            req.prepayId = o.get("prepayid").getAsString();
            req.packageValue = o.get("package").getAsString();
            req.nonceStr = o.get("noncestr").getAsString();
            req.timeStamp = o.get("timestamp").getAsString();
            req.sign = o.get("sign").getAsString();
            // The SDK handle is built with the appid the server returned, so the app id comes from
            // the order itself.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            // When sendReq returns false, a toast asks the user to check that WeChat is installed.
            if (!api.sendReq(req)) {
                Toaster.show(activity, "无法打开微信支付，请确认已安装微信");
            }
        });
    }

    /** Asks the server for an order of the plan (request "1111"); payType 1 WeChat, 2 Alipay. */
    static void order(Activity activity, String productId, String type, double amount, double originalAmount, int count, int payType, ApiCallback cb) {
        Map<String, Object> map = new HashMap<>();
        map.put("productId", productId);
        map.put("type", type);
        map.put("amount", amount);
        map.put("originalAmount", originalAmount);
        map.put("count", count);
        map.put("payType", payType);
        // Wraps cb so that errors and failures end here with a toast and never reach the caller's
        // callback.
        ApiClient.request(activity, "1111", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                cb.onSuccess(body);
            }

            @Override
            public void onError(String code, String msg) {
                // The server's own message is shown as it is.
                Toaster.show(activity, msg);
            }

            @Override
            public void onFailed(String msg) {
                // A request with no readable answer shows a fixed order-failed toast that points
                // at the network.
                Toaster.show(activity, "下单失败，请检查网络");
            }
        });
    }
}
