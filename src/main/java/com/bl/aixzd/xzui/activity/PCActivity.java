/*
 * Shows the app's desktop-version page. initView fills in the title, the product name and the web
 * link taken from AppConfig, and wires up the back and copy buttons. The copy handler reads the
 * link back from linkTv, so it copies whatever text that view shows.
 */
package com.bl.aixzd.xzui.activity;

import android.view.View;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.account.AppConfig;
import com.bl.aixzd.account.ShareHelper;
import com.bl.aixzd.xzui.BaseActivity;

public class PCActivity extends BaseActivity {
    TextView linkTv;
    TextView copyLinkTv;
    TextView pcNameTv;

    private void onBackClicked(View view) {
        finish();
    }

    private void onCopyLinkClicked(View view) {
        //复制网页链接
        String webLink = linkTv.getText().toString();
        // This uses the displayed text rather than reading AppConfig again; linkTv is always set
        // first, because the listener is attached in initView after it.
        ShareHelper.getInstance(this).copy(this, webLink);
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClicked(view));
        TextView titleTv = findViewById(R.id.m_title_tv);
        titleTv.setText("电脑版");

        pcNameTv = findViewById(R.id.pc_name_tv);
        linkTv = findViewById(R.id.link_tv);
        String webLink = AppConfig.getInstance().getPcUrl();
        linkTv.setText(webLink);
        pcNameTv.setText(getString(R.string.app_name) + "电脑版");

        copyLinkTv = findViewById(R.id.copy_link_tv);
        copyLinkTv.setOnClickListener(view -> onCopyLinkClicked(view));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc;
    }
}
