package com.bl.aixzd.xzui.dialog;

import android.app.Activity;

import com.bl.aixzd.R;

/**
 * The notice of an account's violations: style 2 tells the count of violations so far and that
 * repeated ones get the account banned.
 */
public class NoticeDialog extends TipDialog {

    private int style;
    private int count;

    public NoticeDialog(Activity activity) {
        super(activity);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void show() {
        setTitle(getContext().getString(R.string.notice_title));
        setContent(style == 2 ? getContext().getString(R.string.notice_violation, count) : "");
        super.show();
    }
}
