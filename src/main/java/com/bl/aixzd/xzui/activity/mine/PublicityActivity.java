/*
 * Static text page: the shared text layout gets the publicity title and body from string
 * resources, and the back button closes it.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * The publicity notice of the app's generative service.
 */
public class PublicityActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle(getString(R.string.publicity_title));
        ((TextView) findViewById(R.id.content_tv)).setText(R.string.publicity_text);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
    }
}
