package com.bl.aixzd.xzui.dialog;

import android.app.Activity;
import android.content.Intent;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;

/**
 * The picture picker and the plain notices and questions that screens show.
 */
public class PhotoPicker {

    /** Lets the user pick one picture; it comes back to the activity as request 66, extra "select_result". */
    public static void openPicker(Activity activity) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_IMAGE);
        intent.putExtra(PickerConfig.MAX_SELECT_COUNT, 1);
        activity.startActivityForResult(intent, 66);
    }

    /** A notice with one button; the title may be null. */
    public static void showTip(Activity activity, String title, String msg) {
        TipDialog dialog = new TipDialog(activity);
        dialog.setTitle(title);
        dialog.setContent(msg);
        dialog.show();
    }

    public static void showConfirm(Activity activity, String title, String msg, String confirm, String cancel, ConfirmDialog.ConfirmCallback callback) {
        new ConfirmDialog(activity, title, msg, cancel, confirm, callback).show();
    }
}
