package com.bl.aixzd.utils;

import android.content.pm.PackageManager;
import android.os.Build;

import com.bl.aixzd.XzdApplication;

/**
 * Tells Honor devices that carry Honor's own services from those that still carry Huawei's.
 */
public class HonorUtils {

    /** True on an Honor device without Huawei Mobile Services, whose oaid comes from Honor's SDK. */
    public static boolean isHonorNewDevice() {
        if (!"honor".equalsIgnoreCase(Build.MANUFACTURER)) {
            return false;
        }
        try {
            XzdApplication.appContext.getPackageManager().getPackageInfo("com.huawei.hwid", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }
}
