package com.bl.aixzd.xzui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.SplashActivity;

/**
 * Shown once the privacy consent is withdrawn: nothing runs until the user starts the app again,
 * which asks for the consent anew.
 */
public class WithDrawLoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle(getString(R.string.app_name));
        ((TextView) findViewById(R.id.content_tv)).setText(R.string.withdraw_text);
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        TextView agree = findViewById(R.id.action_tv);
        agree.setText(R.string.withdraw_again);
        agree.setVisibility(View.VISIBLE);
        agree.setOnClickListener(v -> {
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        });
    }
}
