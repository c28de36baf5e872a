/*
 * Displays a finished drawing from two intent extras: the picture source under "TITLE" and its
 * prompt under "TEXT".
 */
package com.bl.aixzd.xzui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;
import com.my.baseutils.image.ImageLoader;

/**
 * A finished drawing: the picture at "TITLE" and its prompt "TEXT".
 */
public class AIDrawResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }

    @Override
    protected void initView() {
        initTitle(getString(R.string.ai_draw_result));
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        // ImageLoader receives the "TITLE" string as the picture source;
        // AIDrawImageToTextResultActivity reuses this method and only changes the title.
        ImageLoader.with(this).load(getIntent().getStringExtra("TITLE")).into((ImageView) findViewById(R.id.iv));
        ((TextView) findViewById(R.id.content_tv)).setText(getIntent().getStringExtra("TEXT"));
    }
}
