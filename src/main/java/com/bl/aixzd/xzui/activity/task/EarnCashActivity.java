package com.bl.aixzd.xzui.activity.task;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * The "赚现金" task: how a user earns cash by inviting others.
 */
public class EarnCashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_earn_cash;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle(getString(R.string.task_earn));
    }
}
