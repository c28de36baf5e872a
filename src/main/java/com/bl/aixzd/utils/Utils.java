package com.bl.aixzd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.commonsdk.UMConfigure;

/**
 * Helpers that many screens share.
 */
public class Utils {

    /** The channel the build names in its manifest (meta-data UMENG_CHANNEL), or "" without one. */
    public static String getAppChannel() {
        try {
            Context context = XzdApplication.appContext;
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The header and footer that every SmartRefreshLayout of the app shows. */
    public static void setRefreshHeaderAndFooter() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    /** Starts the statistics SDK, once the user has agreed to the privacy policy. */
    public static void UMInit(Context context) {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", getAppChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /** Opens the login screen. */
    public static void goLogin(Activity activity) {
        PreLoginActivity.start(activity);
    }

    /**
     * The trial check before an AI job of the given type (request "1003"): allowed, or denied with
     * 3 (today's free uses are used) or 5 (all are used); -1 when the server could not be asked.
     */
    public static void writeRequestHelp(int type, RequestHelpCallback cb) {
        ApiClient.request(XzdApplication.appContext, "1003", "{\"type\":" + type + "}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                int status = JsonParser.parseString(body).getAsJsonObject().get("status").getAsInt();
                if (status == 0) {
                    cb.onSuccess(type);
                } else {
                    cb.onError(status);
                }
            }

            @Override
            public void onFailed(String msg) {
                ApiCallback.super.onFailed(msg);
                cb.onError(-1);
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
                cb.onError(-1);
            }
        });
    }
}
