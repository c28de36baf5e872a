/*
 * Serves one shared config object: the first getInstance builds it from the JSON last saved in
 * SPUtils, or from the field defaults when nothing is saved, returns it at once and sends request
 * "1008"; a successful answer is saved and replaces the shared object. Gson builds through the
 * no-argument constructor, so fields the JSON lacks keep the defaults below.
 */
package com.bl.aixzd.account;

import com.bl.aixzd.R;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.SPUtils;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

/**
 * The limits and addresses the server configures (request "1008"), kept from the last answer;
 * until one arrives, the defaults below hold.
 */
public class AppConfig {

    private static final String KEY = "app_config";
    private static AppConfig instance;

    /**
     * Reads the base_url resource, so XzdApplication.appContext must be set before the first
     * build.
     */
    private String pcUrl = XzdApplication.appContext.getString(R.string.base_url) + "pc";
    /**
     * One-entry immutable list; AuthConfig checks the app channel against it.
     */
    private List<String> packageNames = Collections.singletonList("com.tencent.mm");
    /**
     * 15 * 60 = 900 seconds.
     */
    private int couponDuration = 15 * 60;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private long maxFileSize = 100L * 1024 * 1024;
    /**
     * 10 * 60 * 1000 = 600,000 ms, ten minutes.
     */
    private long maxDuration = 10 * 60 * 1000L;
    private int maxLinkHistory = 20;
    private int banThreshold = 3;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            // With nothing saved, the default "" parses to null and a fresh default object is
            // used.
            AppConfig cached = new Gson().fromJson((String) SPUtils.get(KEY, ""), AppConfig.class);
            instance = cached == null ? new AppConfig() : cached;
            // Sent only on this first call, since instance is already set; later calls return
            // whatever instance holds, and a caller that got the earlier object keeps its values.
            ApiClient.request(XzdApplication.appContext, "1008", "{}", new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    // The raw body is saved so the next start begins with these values.
                    SPUtils.put(KEY, body);
                    // If the body parses to null, instance is null again and the next getInstance
                    // repeats the load.
                    instance = new Gson().fromJson(body, AppConfig.class);
                }
            });
        }
        return instance;
    }

    public String getPcUrl() {
        return pcUrl;
    }

    public List<String> getPackageNames() {
        return packageNames;
    }

    /** Seconds a coupon stays valid. */
    public int getCouponDuration() {
        return couponDuration;
    }

    /** Bytes. */
    public long getMaxFileSize() {
        return maxFileSize;
    }

    /** Milliseconds. */
    public long getMaxDuration() {
        return maxDuration;
    }

    public int getMaxLinkHistory() {
        return maxLinkHistory;
    }

    /** Violations at which a user counts as banned. */
    public int getBanThreshold() {
        return banThreshold;
    }
}
