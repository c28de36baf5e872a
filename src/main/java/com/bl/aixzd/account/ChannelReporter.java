/*
 * Turns four app moments (activation, pay, register, retention) into per-channel event codes and
 * hands them to ReportClient. Each public method compares AppConfig.channel against fixed names
 * and calls one private sender. That sender builds a ReportClient and passes an asynchronous
 * callback. The only state changed afterwards is CommonSetting's retain-first setting. It is
 * written with the caller's key only when a send succeeds and the code sent was that channel's
 * retention code. Callers obtain the shared object through getInstance.
 */
package com.bl.aixzd.account;

import android.app.Activity;

import com.bl.aixzd.AppConfig;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.chat.ReportClient;
import com.bl.aixzd.utils.CommonSetting;

/**
 * Sends lifecycle events to the one ad channel named by AppConfig.channel. An id that matches
 * no branch sends nothing. Each send builds a new ReportClient on the application context, and
 * failures are dropped without a retry.
 */
public class ChannelReporter {

    /**
     * Created lazily by getInstance and never reassigned afterwards.
     */
    private static ChannelReporter instance;

    /**
     * These action strings are public and non-final, so a caller can change what the plain vivo
     * branches send.
     */
    public String registerAction = "REGISTER";

    public String activationAction = "ACTIVATION";

    public String payAction = "PAY";


    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating one.
     */
    public static ChannelReporter getInstance() {

        if (instance == null) {

            synchronized (ChannelReporter.class) {

                if (instance == null) {

                    instance = new ChannelReporter();

                }

            }

        }

        return instance;

    }

    /**
     * On success only action "4", the code reportRetention passes, stores key through
     * setIsRetainFirst. All other OPPO codes leave the setting untouched.
     */
    private void reportOppo(final String action, final String imei, final String key) {

        new ReportClient(XzdApplication.getInstance()).sendOppo(action, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

                if (action.equals("4")) {

                    CommonSetting.instance().setIsRetainFirst(key);

                }

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }

    /**
     * vivo sends carry no key and do nothing on success, so this channel never records retention.
     * reportRetention has no vivo branch either.
     */
    private void reportVivo(final String action, final String imei) {

        new ReportClient(XzdApplication.getInstance()).sendVivo(action, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }

    /**
     * Baidu events go through the shared activation sender with no imei. Its retention code is
     * "6", matching the check in reportActivationBase.
     */
    private void reportBaidu(String stage, String key) {
        reportActivationBase(stage, null, key);
    }

    /**
     * The Activity is handed to sendHuawei. Stage "3" is the retention stage that writes the
     * setting.
     */
    private void reportHuawei(final Activity activity, final String stage, String imei, final String key) {

        new ReportClient(XzdApplication.getInstance()).sendHuawei(activity, stage, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

                if (stage.equals("3")) {

                    CommonSetting.instance().setIsRetainFirst(key);

                }

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }

    /**
     * reportRegister also calls this directly for bdad, with an imei and a null key. Because stage
     * "2" is not "6", that null key never reaches setIsRetainFirst.
     */
    private void reportActivationBase(final String stage, final String imei, final String key) {

        new ReportClient(XzdApplication.getInstance()).sendActivation(stage, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

                if (stage.equals("6")) {

                    CommonSetting.instance().setIsRetainFirst(key);

                }

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }

    /**
     * Event "3" is the jlad retention code. On success it stores key.
     */
    private void reportJlad(final String event, String imei, final String key) {

        new ReportClient(XzdApplication.getInstance()).sendJlad(event, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

                if (event.equals("3")) {

                    CommonSetting.instance().setIsRetainFirst(key);

                }

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }

    /**
     * Xiaomi uses named events instead of digits, and only APP_RETENTION stores key.
     */
    private void reportXiaomi(final String event, String imei, final String key) {

        new ReportClient(XzdApplication.getInstance()).sendXiaomi(event, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

                if (event.equals("APP_RETENTION")) {

                    CommonSetting.instance().setIsRetainFirst(key);

                }

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }
    /**
     * Here the first parameter is the event code and the third is the value stored. For example,
     * reportRetention passes ("10003", null, key), so key lands in setIsRetainFirst.
     */
    private void reportHonor(final String key, String imei, final String stage) {

        new ReportClient(XzdApplication.getInstance()).sendHonor(key, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

                if (key.equals("10003")) {

                    CommonSetting.instance().setIsRetainFirst(stage);

                }

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }
    private void reportVivoAdEvent(final String event, String imei, final String key) {

        new ReportClient(XzdApplication.getInstance()).sendVivoAd(event, imei, new ReportClient.Callback() {

            @Override

            public void onSuccess(String content) {

                // Comparing from the literal keeps a null event from throwing.
                if ("3".equals(event)) {

                    CommonSetting.instance().setIsRetainFirst(key);

                }

            }

            @Override

            public void onFailed(String error) {

            }

        });

    }

    /**
     * Sends a code with null imei and null key, used for activation "0" and pay "1". Neither
     * equals "3", so the null key is never stored.
     */
    private void reportVivoAdCode(String code) {
        reportVivoAdEvent(code, null, null);
    }

    /**
     * Every branch passes an empty key, and no activation code equals its channel's retention code
     * (oppo "1" vs "4", bdad "0" vs "6"). This method therefore never writes the setting.
     */
    public void reportActivation(Activity activity) {

        if ("oppo".equals(AppConfig.channel)) {

            reportOppo("1", null, "");

        } else if ("vivo".equals(AppConfig.channel)) {

            reportVivo(activationAction, null);

        } else if ("vivoad".equals(AppConfig.channel)) {

            reportVivoAdCode("0");

        } else if ("huawei".equals(AppConfig.channel)) {

            reportHuawei(activity, "1", null, "");

        } else if ("jlad".equals(AppConfig.channel)) {

            reportJlad("0", null, "");

        } else if ("xiaomi".equals(AppConfig.channel)) {

            reportXiaomi("APP_ACTIVE", null, "");

        } else if ("bdad".equals(AppConfig.channel)) {

            reportBaidu("0", "");
        } else if ("honor".equals(AppConfig.channel)) {
        reportHonor("10001", null, "");
    }

    }


    /**
     * activity is read only by the huawei branch.
     */
    public void reportPay(Activity activity) {

        if ("oppo".equals(AppConfig.channel)) {

            reportOppo("2", null, "");

        } else if ("vivo".equals(AppConfig.channel)) {

            reportVivo(registerAction, null);

        } else if ("vivoad".equals(AppConfig.channel)) {

            reportVivoAdCode("1");

        } else if ("huawei".equals(AppConfig.channel)) {

            reportHuawei(activity, "7", null, "");

        } else if ("jlad".equals(AppConfig.channel)) {

            reportJlad("1", null, "");

        } else if ("xiaomi".equals(AppConfig.channel)) {

            reportXiaomi("APP_REGISTER", null, "");

        } else if (AppConfig.channel.equals("bdad")) {

            reportBaidu("1", "");
        }else if ("honor".equals(AppConfig.channel)) {
            reportHonor("10002", null, "");
        }

    }


    /**
     * key is forwarded in the imei position, not as the setting value. For example, oppo sends
     * ("7", key) with an empty setting key.
     */
    public void reportRegister(Activity activity, String key) {

        if ("oppo".equals(AppConfig.channel)) {

            reportOppo("7", key, "");

        } else if ("vivo".equals(AppConfig.channel)) {

            reportVivo(payAction, key);

        } else if ("vivoad".equals(AppConfig.channel)) {

            reportVivoAdEvent("2", key, null);

        } else if ("huawei".equals(AppConfig.channel)) {

            reportHuawei(activity, "4", key, "");

        } else if ("jlad".equals(AppConfig.channel)) {

            reportJlad("2", key, "");

        } else if ("xiaomi".equals(AppConfig.channel)) {

            reportXiaomi("APP_PAY", key, "");

        } else if (AppConfig.channel.equals("bdad")) {

            reportActivationBase("2", key, null);

        }else if ("honor".equals(AppConfig.channel)) {
        reportHonor("10004", key, "");
    }

    }

    /**
     * Every branch here sends its channel's retention code, so a successful callback calls
     * setIsRetainFirst(key). This is the only path where key becomes the stored value. Plain vivo
     * matches no branch and sends nothing.
     */
    public void reportRetention(Activity activity, String key) {

        if ("oppo".equals(AppConfig.channel)) {

            reportOppo("4", null, key);

        } else if ("huawei".equals(AppConfig.channel)) {

            reportHuawei(activity, "3", null, key);

        } else if ("vivoad".equals(AppConfig.channel)) {

            reportVivoAdEvent("3", null, key);

        } else if ("xiaomi".equals(AppConfig.channel)) {

            reportXiaomi("APP_RETENTION", null, key);

        } else if ("jlad".equals(AppConfig.channel)) {

            reportJlad("3", null, key);

        } else if (AppConfig.channel.equals("bdad")) {

            reportBaidu("6", key);

        }else if ("honor".equals(AppConfig.channel)) {
            reportHonor("10003", null, key);
        }


    }
}
