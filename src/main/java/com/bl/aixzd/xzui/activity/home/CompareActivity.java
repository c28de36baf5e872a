/*
 * Reads two texts from the inputs and, only when both are non-empty, sends them as the JSON fields
 * text1 and text2 in request "1028" through ApiClient, with a loading indicator shown meanwhile.
 * On success the response body is put into content_tv unchanged. On either failure callback the
 * indicator is hidden and the message is toasted.
 */
package com.bl.aixzd.xzui.activity.home;

import android.widget.EditText;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.xzui.BaseActivity;

import java.util.Map;

/**
 * AI text comparison: two texts, and how alike they are with the sentences only one of them has
 * (request "1028").
 */
public class CompareActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_compare;
    }

    @Override
    protected void initView() {
        initTitle(getString(R.string.compare_title));
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        findViewById(R.id.submit_gv).setOnClickListener(v -> compare());
    }

    private void compare() {
        String first = ((EditText) findViewById(R.id.input_et)).getText().toString();
        String second = ((EditText) findViewById(R.id.input_et2)).getText().toString();
        // Checking before the request means an empty field never reaches the server. The loading
        // indicator is not shown in that case, so nothing needs hiding.
        if (StringUtil.isEmpty(first) || StringUtil.isEmpty(second)) {
            showToast(getString(R.string.compare_empty));
            return;
        }
        showLoading("比较中...");
        // Map.of does not fix its iteration order, so text1 and text2 may appear in either order
        // in the JSON. Neither value can be null here because getText().toString() always returns
        // a string.
        ApiClient.request(this, "1028", GsonUtils.beanToJson(Map.of("text1", first, "text2", second)), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // Every callback hides the indicator first, so it never stays on screen after a
                // reply.
                hideLoading();
                ((TextView) findViewById(R.id.content_tv)).setText(body);
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                showToast(msg);
            }
        });
    }
}
