package com.bl.aixzd.permission;

import android.app.Activity;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.PermissionUtils;
import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.my.baseutils.util.Toaster;

import java.util.List;

/**
 * Explains a refused permission before the request's callback hears of it: a toast, or the way
 * to the system settings once the system will not ask again.
 */
public class PermissionInterceptor implements IPermissionInterceptor {

    @Override
    public void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                        boolean doNotAskAgain, OnPermissionCallback callback) {
        if (doNotAskAgain) {
            PermissionUtils.showToAppSettingDialog(activity, String.join("、", deniedPermissions));
        } else {
            Toaster.show(activity, activity.getString(R.string.permission_refused));
        }
        callback.onDenied(deniedPermissions, doNotAskAgain);
    }
}
