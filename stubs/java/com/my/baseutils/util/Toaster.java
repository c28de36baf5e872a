package com.my.baseutils.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Stand-in for the vendor util library's toast helper (not served here): a short system toast. */
public final class Toaster {

    private Toaster() {
    }

    public static void show(Context context, String text) {
        Context app = context.getApplicationContext();
        Runnable toast = () -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void showRes(Context context, int resId) {
        show(context, context.getString(resId));
    }
}
