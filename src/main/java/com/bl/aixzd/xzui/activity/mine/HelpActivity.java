/*
 * Shows one web page whose title and address arrive as the Intent extras "title" and "url", which
 * openWebPage sets; initView reads them back, puts the title in the bar and loads the address into
 * a WebView.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * A web page (agreements, policies, records) under a title bar.
 */
public class HelpActivity extends BaseActivity {

    public static void openWebPage(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, HelpActivity.class).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle(getIntent().getStringExtra("title"));
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        // With a plain WebViewClient set, links followed from the page load inside this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
