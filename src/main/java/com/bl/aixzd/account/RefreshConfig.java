package com.bl.aixzd.account;

import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.hwangjr.rxbus.RxBus;

/**
 * When the app comes back to the foreground after a requested refresh, the screens reload the
 * user's details; getRefreshDelay is how long the app may stay in the background before it
 * counts as timed out.
 */
public class RefreshConfig {

    private static final long REFRESH_DELAY = 30 * 60 * 1000L;
    private static final RefreshConfig INSTANCE = new RefreshConfig();

    public static RefreshConfig getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));
    }

    public long getRefreshDelay() {
        return REFRESH_DELAY;
    }
}
