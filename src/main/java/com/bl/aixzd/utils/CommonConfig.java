/*
 * Builds every path from getRootPath: the app's external files folder, or its internal files
 * folder when that is unavailable. Each path ends with a separator so that file names can be
 * appended directly.
 */
package com.bl.aixzd.utils;

import android.content.Context;

import com.bl.aixzd.XzdApplication;

import java.io.File;

/**
 * The app's folders and files, under its external files folder; each folder path ends with a separator.
 */
public class CommonConfig {

    public static String getRootPath() {
        Context context = XzdApplication.appContext;
        // getExternalFilesDir returns null when shared storage is unavailable.
        File root = context.getExternalFilesDir(null);
        return (root != null ? root : context.getFilesDir()).getAbsolutePath() + File.separator;
    }

    public static String getConfPath() {
        return getRootPath() + "conf" + File.separator;
    }

    public static String getMusicPath() {
        return getRootPath() + "music" + File.separator;
    }

    public static String getImagePath() {
        return getRootPath() + "image" + File.separator;
    }

    public static String getTmpPath() {
        return getRootPath() + "tmp" + File.separator;
    }

    public static String getWorksPath() {
        return getRootPath() + "works" + File.separator;
    }

    /**
     * Gives ".../conf/coupon.txt"; the conf folder is not created here.
     */
    public static String getCouponFilePath() {
        return getConfPath() + "coupon.txt";
    }
}
