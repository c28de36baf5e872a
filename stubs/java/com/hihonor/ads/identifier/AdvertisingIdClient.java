package com.hihonor.ads.identifier;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the Honor ads identifier client (not served here): answers with the id the
 * device has, its Settings.Secure.ANDROID_ID, or null where it has none.
 */
public final class AdvertisingIdClient {

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            return null;
        }
        Info info = new Info();
        info.id = id;
        info.isLimit = false;
        return info;
    }

    public static final class Info {
        public String id;
        public boolean isLimit;
    }
}
