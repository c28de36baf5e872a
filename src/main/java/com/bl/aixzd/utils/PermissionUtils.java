package com.bl.aixzd.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.bl.aixzd.R;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Collections;
import java.util.List;

/**
 * Checks and requests of the app's permissions.
 */
public class PermissionUtils {

    /** Whether the app holds the permission; all-files access is its own setting from Android 11. */
    public static boolean checkPermission(Context context, String permission) {
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return Environment.isExternalStorageManager();
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asks for the permission; a refusal is remembered under refuseSpKey and told to the callback's onDenied. */
    public static void requestPermission(Context context, String permission, String refuseSpKey, PermissionCallback callback) {
        if (checkPermission(context, permission)) {
            callback.callBack();
            return;
        }
        XXPermissions.with((Activity) context).permission(permission).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (allGranted) callback.callBack();
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                SPUtils.put(refuseSpKey, true);
                callback.onDenied(doNotAskAgain);
            }
        });
    }

    /** Tells the user to turn the permission on in the system settings, and opens them. */
    public static void showToAppSettingDialog(Context context, String permissionName) {
        Utils.showTip(context, context.getString(R.string.permission_setting, permissionName), context.getString(R.string.tip_cancel),
                context.getString(R.string.permission_go), position -> {
                    if (position == 1) context.startActivity(Utils.permissionSettings(context, Collections.emptyList()));
                });
    }
}
