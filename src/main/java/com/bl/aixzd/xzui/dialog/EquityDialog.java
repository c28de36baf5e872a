/*
 * Shows the benefits layout in the DialogStyle theme; the close icon is its only wired view and
 * just dismisses it.
 */
package com.bl.aixzd.xzui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.bl.aixzd.R;

/**
 * The VIP benefits, closed by its button.
 */
public class EquityDialog extends Dialog {

    public EquityDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_equity);
        findViewById(R.id.m_close_iv).setOnClickListener(v -> dismiss());
    }
}
