/*
 * Slides in along the bottom at full width with two pay rows and a close icon. Tapping a row
 * closes the dialog and then reports that row's pay type to the listener. The close icon only
 * dismisses and reports nothing.
 */
package com.bl.aixzd.xzui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ItemsClickListener;

/**
 * Picks the way to pay: the listener hears 1 for WeChat Pay, 2 for Alipay.
 */
public class PayDialog extends Dialog {

    private ItemsClickListener listener;

    public PayDialog(Context context) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_pay);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full width with wrapped height, so with bottom gravity the layout sits as a sheet on the
        // lower edge.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.m_wechat_ll).setOnClickListener(v -> pick(1));
        findViewById(R.id.m_alipay_ll).setOnClickListener(v -> pick(2));
        findViewById(R.id.m_close_iv).setOnClickListener(v -> dismiss());
    }

    public void setItemsClickListener(ItemsClickListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called without a null check, so setItemsClickListener must be called before
     * a row can be tapped.
     */
    private void pick(int payType) {
        dismiss();
        listener.onItemsClick(payType);
    }
}
