package com.bl.aixzd.chat;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ad channels' conversion APIs (oppo, vivo, huawei, baidu, jlad, xiaomi, honor),
 * which this host cannot reach: each report is written to logcat under the tag ReportClient as one
 * line of channel, code and the device-id slot (the retention key is kept by CommonSetting, not
 * logged), and answered with that line.
 */
public class ReportClient {

    public ReportClient(Context context) {
    }

    public void sendOppo(String action, String imei, Callback cb) {
        send("oppo", action, imei, cb);
    }

    public void sendVivo(String action, String imei, Callback cb) {
        send("vivo", action, imei, cb);
    }

    public void sendVivoAd(String action, String imei, Callback cb) {
        send("vivoad", action, imei, cb);
    }

    public void sendHuawei(Activity activity, String action, String imei, Callback cb) {
        send("huawei", action, imei, cb);
    }

    public void sendActivation(String action, String imei, Callback cb) {
        send("bdad", action, imei, cb);
    }

    public void sendJlad(String action, String imei, Callback cb) {
        send("jlad", action, imei, cb);
    }

    public void sendXiaomi(String action, String imei, Callback cb) {
        send("xiaomi", action, imei, cb);
    }

    public void sendHonor(String action, String imei, Callback cb) {
        send("honor", action, imei, cb);
    }

    private static void send(String channel, String action, String imei, Callback cb) {
        String line = channel + " " + action + " " + imei;
        Log.i("ReportClient", line);
        cb.onSuccess(line);
    }

    public interface Callback {
        void onSuccess(String content);

        void onFailed(String error);
    }
}
