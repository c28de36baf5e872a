package com.bl.aixzd.utils;

import android.content.Context;

/**
 * Start-up hooks. The app declares no provider or system hook that must wait for them: its only
 * provider, FileProvider, starts with the process.
 */
public class HookUtil {

    /** Runs before the application's base context is attached. */
    public static void attachContext() throws Exception {
    }

    /** Runs once the user has agreed to the privacy policy. */
    public static void initProvider(Context context) {
    }
}
