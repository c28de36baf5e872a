/*
 * Static text page: the shared text layout gets the personal-information title and body from
 * string resources, and the back button closes it.
 */
package com.bl.aixzd.xzui.activity.personal;

import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * The list of the personal information the app collects, and what for.
 */
public class PersonalActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle(getString(R.string.personal_title));
        ((TextView) findViewById(R.id.content_tv)).setText(R.string.personal_text);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
    }
}
