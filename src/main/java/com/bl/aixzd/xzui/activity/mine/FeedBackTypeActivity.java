/*
 * Requires both a checked type button and non-empty text, then sends them through
 * FeedbackRequest.submit. The report title, the checked button's label and the text are passed,
 * with empty strings for the last two values. Success toasts and closes the page, and both failure
 * callbacks toast the message.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.request.FeedbackRequest;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * 举报反馈: the kind of content reported and what is wrong with it, sent as a feedback.
 */
public class FeedBackTypeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_type;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        initTitle(getString(R.string.report_title));
        RadioGroup types = findViewById(R.id.m_type_rg);
        EditText input = findViewById(R.id.m_input_et);
        findViewById(R.id.m_commit_tv).setOnClickListener(v -> {
            // getCheckedRadioButtonId returns -1 when no button is checked. No view has that id,
            // so findViewById returns null and the check below catches it.
            RadioButton type = findViewById(types.getCheckedRadioButtonId());
            String text = input.getText().toString().trim();
            // A missing type and empty text share one message, so the user is not told which one
            // is missing.
            if (type == null || StringUtil.isEmpty(text)) {
                showToast(getString(R.string.report_missing));
                return;
            }
            // Shown only after validation, so each request that starts has a callback that hides
            // it.
            showLoading("提交中...");
            // The type is sent as the label shown on the checked button, so renaming a button's
            // text changes the value the server receives.
            new FeedbackRequest(this).submit(getString(R.string.report_title), type.getText().toString(), text, "", "", new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    hideLoading();
                    showToast(getString(R.string.report_sent));
                    finish();
                }

                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    showToast(msg);
                }

                @Override
                public void onError(String code, String msg) {
                    // onError reuses onFailed, so both toast the message and hide the indicator
                    // the same way.
                    onFailed(msg);
                }
            });
        });
    }
}
