// Stand-in for Umeng Share (com.umeng.socialize, not served here): keeps the platforms' authorizations
// in SharedPreferences; deleteOauth forgets one and tells the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class UMShareAPI {

    private final SharedPreferences prefs;

    private UMShareAPI(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_socialize", Context.MODE_PRIVATE);
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        prefs.edit().remove(platform.name()).apply();
        if (listener != null) {
            listener.onComplete(platform, 1, new HashMap<>());
        }
    }
}
