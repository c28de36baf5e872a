package com.bl.aixzd.xzui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.utils.StringUtil;

/**
 * A notice with a title, a text and one button that closes it.
 */
public class TipDialog extends android.app.Dialog {

    private final TextView titleTv;
    private final TextView contentTv;
    private final TextView buttonTv;

    public TipDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_tip);
        titleTv = findViewById(R.id.tip_title_tv);
        contentTv = findViewById(R.id.tip_content_tv);
        buttonTv = findViewById(R.id.tip_button_tv);
        buttonTv.setOnClickListener(v -> dismiss());
    }

    /** The title; none is shown when it is empty. */
    public void setTitle(String title) {
        titleTv.setText(title);
        titleTv.setVisibility(StringUtil.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /** The button's text, background (0: none, the text on the dialog's own), text colour; the listener hears 0 when it is tapped. */
    public void setButton(String text, int bgRes, int colorRes, ItemsClickListener listener) {
        buttonTv.setText(text);
        buttonTv.setBackgroundResource(bgRes);
        buttonTv.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        buttonTv.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onItemsClick(0);
        });
    }
}
