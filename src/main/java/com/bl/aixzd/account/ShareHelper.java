/*
 * Lazily created singleton with two actions: copy puts the text on the system clipboard as plain
 * text labelled "text", and share opens the system chooser for an ACTION_SEND plain-text intent.
 */
package com.bl.aixzd.account;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

/**
 * Hands a text on: to the clipboard, or to another app through the system's share sheet.
 */
public class ShareHelper {

    private static ShareHelper instance;

    /**
     * The context argument is not used; synchronized so concurrent first calls create one
     * instance.
     */
    public static synchronized ShareHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ShareHelper();
        }
        return instance;
    }

    public void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public void share(Activity activity, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // Launches from the given Activity, so it must be able to start activities.
        activity.startActivity(Intent.createChooser(send, null));
    }
}
