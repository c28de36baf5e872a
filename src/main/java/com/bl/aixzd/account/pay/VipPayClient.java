/*
 * Orders the plan through DirectPayClient.order with payType 2. It then runs Alipay's blocking
 * payV2 on the shared TaskExecutor pool and returns to the UI thread to act on the result.
 */
package com.bl.aixzd.account.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.bl.aixzd.account.DetailsRequest;
import com.bl.aixzd.account.TaskExecutor;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.google.gson.JsonParser;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.util.Toaster;

import java.util.Map;

/**
 * Alipay: orders the plan at the server, pays it through Alipay off the main thread, and on
 * resultStatus 9000 refreshes the user's VIP state and announces "pay_vip_success".
 */
public class VipPayClient {

    private static VipPayClient instance;

    /**
     * Creates the one shared instance on first use, under the class lock.
     */
    public static synchronized VipPayClient getInstance(Activity activity) {
        if (instance == null) {
            instance = new VipPayClient();
        }
        return instance;
    }

    public void pay(String productId, String type, double amount, double originalAmount, int count, Activity activity) {
        DirectPayClient.order(activity, productId, type, amount, originalAmount, count, 2, body -> {
            String orderInfo = JsonParser.parseString(body).getAsJsonObject().get("orderInfo").getAsString();
            // payV2 blocks until the payment flow ends, so it runs on a pool thread rather than on
            // the main thread that delivers the order callback.
            TaskExecutor.getInstance().execute(() -> {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Toasts and the listeners of the refresh event are reached from the UI thread,
                // hence the hop back.
                activity.runOnUiThread(() -> {
                    if ("9000".equals(result.get("resultStatus"))) {
                        DetailsRequest.getInstance(activity).fetch("", null);
                        RxBus.get().post("refresh", new RefreshEvent("pay_vip_success"));
                    } else {
                        // Any other resultStatus shows Alipay's memo text in the toast.
                        Toaster.show(activity, "支付未完成：" + result.get("memo"));
                    }
                });
            });
        });
    }
}
