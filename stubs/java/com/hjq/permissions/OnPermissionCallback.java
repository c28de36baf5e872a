package com.hjq.permissions;

import java.util.List;

/** Stand-in for XXPermissions' (pre-21) result callback (not served here). */
public interface OnPermissionCallback {

    /** The permissions granted; allGranted when that is every one requested. */
    void onGranted(List<String> permissions, boolean allGranted);

    /** The permissions denied; doNotAskAgain when the system will not ask for one of them again. */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
