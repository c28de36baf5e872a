/*
 * Requires non-empty feedback text, then sends it through FeedbackRequest.submit with "意见反馈" as
 * both of the first two arguments. The trimmed contact, which may be empty, and an empty string
 * are passed as well. Success closes the page, and both failure paths show one fixed message.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.widget.EditText;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.request.FeedbackRequest;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.xzui.BaseActivity;
import com.my.baseutils.util.Toaster;

/**
 * Sends the user's feedback and contact to the server.
 */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle("意见反馈");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        EditText input = findViewById(R.id.m_input_et);
        EditText contact = findViewById(R.id.m_contact_et);
        findViewById(R.id.m_commit_tv).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            // Only the feedback text is required; the contact field may be left blank.
            if (StringUtil.isEmpty(text)) {
                Toaster.show(this, "请输入反馈内容!");
                return;
            }
            // Shown only once validation passes, so every path that shows it leads to a callback
            // that hides it.
            showLoading("提交中...");
            // The contact is trimmed like the text before it is sent.
            new FeedbackRequest(this).submit("意见反馈", "意见反馈", text, contact.getText().toString().trim(), "", new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    hideLoading();
                    Toaster.show(FeedBackActivity.this, "反馈已提交!");
                    finish();
                }

                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    Toaster.show(FeedBackActivity.this, "提交失败!");
                }

                @Override
                public void onError(String code, String msg) {
                    // Routing onError to onFailed gives server errors and failures the same
                    // handling and message.
                    onFailed(msg);
                }
            });
        });
    }
}
