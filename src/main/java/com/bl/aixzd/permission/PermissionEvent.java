package com.bl.aixzd.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qiyukf.unicorn.api.event.EventCallback;
import com.qiyukf.unicorn.api.event.UnicornEventBase;

import java.util.List;

/**
 * Answers the customer-service SDK's permission request (event 5): the SDK goes on when the app
 * holds every permission asked for, and is stopped otherwise.
 */
public class PermissionEvent implements UnicornEventBase<List<String>> {

    private final Context context;

    public PermissionEvent(Context context) {
        this.context = context;
    }

    @Override
    public void onEvent(List<String> permissions, Context ctx, EventCallback<List<String>> callback) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                callback.onInterceptEvent();
                return;
            }
        }
        callback.onProcessEventSuccess(permissions);
    }
}
