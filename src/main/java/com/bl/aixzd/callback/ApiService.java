package com.bl.aixzd.callback;

import com.socks.library.KLog;

/**
 * The callbacks of permission requests and of the trial check before an AI job.
 */
public class ApiService {

    /** Granted, done or agreed; onDenied tells the other outcome. */
    public interface PermissionCallback {
        void callBack();

        default void onDenied(boolean doNotAskAgain) {
            KLog.d("permission denied: " + doNotAskAgain);
        }
    }

    /** The trial check: onSuccess(type) = allowed; onError(3) = today's trial used, onError(5) = trial used up. */
    public interface RequestHelpCallback {
        void onSuccess(int type);

        void onError(int code);
    }
}
