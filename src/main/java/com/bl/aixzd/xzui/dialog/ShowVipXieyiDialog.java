/*
 * Sets its content in onCreate, which the platform runs on the first show, so its views exist only
 * from then on. ButterKnife sends the three clickable views to onViewClicked. The close icon
 * dismisses without telling anyone, and the agreement text opens the agreement as a web page. The
 * confirm button dismisses and then runs the callback if one was set. Taps outside the dialog do
 * not close it.
 */
package com.bl.aixzd.xzui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.callback.ApiService.PermissionCallback;
import com.bl.aixzd.xzui.activity.mine.HelpActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Asks to agree to the membership agreement before paying: agreeing closes it and tells the
 * callback, which ticks the caller's box and goes on; closing stops the purchase.
 */
public class ShowVipXieyiDialog extends Dialog {

    /**
     * Kept for opening the agreement page; it is cast to Activity there, so the dialog must be
     * created with an Activity.
     */
    Context context;
    PermissionCallback callback;

    public ShowVipXieyiDialog(Context context) {
        super(context, R.style.DialogStyle);
        this.context = context;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_vip_xieyi);
        // Must follow setContentView, because binding looks up the click targets in the layout
        // just set.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.m_xieyi_tv)).setText(Html.fromHtml("开通会员前请阅读并同意<font color='#5490FF'>《会员协议》</font>"));
    }

    @OnClick({R.id.m_cancle_iv, R.id.m_xieyi_tv, R.id.m_sure_tv})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_cancle_iv:
                dismiss();
                break;
            case R.id.m_xieyi_tv:
                // The dialog is not dismissed here, so after leaving the page the user is back at
                // the same choice.
                HelpActivity.openWebPage((Activity) context, "会员协议",
                        "http://www.agreement.example/newapp/default/#/pages/agreement/agreement?app=AI创作树&abb=示例&c=示例工作室&type=xz");
                break;
            case R.id.m_sure_tv:
                dismiss();
                // The callback is optional; without one, confirming only closes the dialog.
                if (callback != null) {
                    callback.callBack();
                }
                break;
        }
    }
}
