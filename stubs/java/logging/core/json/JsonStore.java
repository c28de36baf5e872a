package logging.core.json;

import android.util.Log;

/**
 * Stand-in for the KLog-style debug logger (not served here): writes to logcat under the
 * configured tag while logging is on.
 */
public final class JsonStore {

    private static boolean showLog = true;
    private static String tag = "KLog";

    private JsonStore() {
    }

    public static void configure(boolean show, String logTag) {
        showLog = show;
        tag = logTag;
    }

    public static void log(Object msg) {
        log(tag, msg);
    }

    public static void log(String logTag, Object msg) {
        if (showLog) {
            Log.d(logTag, String.valueOf(msg));
        }
    }
}
