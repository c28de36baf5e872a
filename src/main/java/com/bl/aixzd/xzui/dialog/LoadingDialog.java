package com.bl.aixzd.xzui.dialog;

import android.content.Context;
import android.widget.TextView;

import com.bl.aixzd.R;

/**
 * A spinner with a message, while something is under way.
 */
public class LoadingDialog extends android.app.Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_loading);
        ((TextView) findViewById(R.id.loading_tv)).setText(msg);
    }

    public void showLoading() {
        show();
    }
}
