/*
 * Builds a two-button question dialog entirely in its constructor. The title row is hidden when
 * the title is empty, and each button closes the dialog before telling the callback which side was
 * tapped. The callback must not be null. The cancel text comes before the confirm text in the
 * arguments.
 */
package com.bl.aixzd.xzui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.StringUtil;

/**
 * A question with a cancel button on the left and a confirm button on the right; either closes it.
 */
public class ConfirmDialog extends android.app.Dialog {

    public interface ConfirmCallback {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context context, String title, String content, String cancel, String confirm, ConfirmCallback callback) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_confirm);
        TextView titleTv = findViewById(R.id.tip_title_tv);
        titleTv.setText(title);
        titleTv.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tip_content_tv)).setText(content);
        TextView cancelTv = findViewById(R.id.tip_left_tv);
        cancelTv.setText(cancel);
        // Dismissing first means the callback runs with this dialog already closed, so whatever it
        // opens appears without this one behind it.
        cancelTv.setOnClickListener(v -> {
            dismiss();
            callback.onCancel();
        });
        TextView confirmTv = findViewById(R.id.tip_right_tv);
        confirmTv.setText(confirm);
        confirmTv.setOnClickListener(v -> {
            dismiss();
            callback.onConfirm();
        });
    }
}
