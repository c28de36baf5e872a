package com.bl.aixzd.account;

/**
 * The callbacks of the account helpers.
 */
public class AccountCallbacks {

    /** Result of DownloadHelper.download. */
    public interface DownloadCallback {
        void onError(String msg);

        void onSuccess();
    }
}
