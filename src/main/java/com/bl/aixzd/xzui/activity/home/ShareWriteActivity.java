/*
 * Loads the essay stored under "topic_" plus the "index" extra from TopicManager and joins its
 * topic and paragraphs into one text. That text is shown, used as the page content (with the topic
 * as the title), and handed to ShareHelper for copying or sharing.
 */
package com.bl.aixzd.xzui.activity.home;

import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.account.ShareHelper;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.manager.bean.ParagraphInfo;
import com.bl.aixzd.manager.bean.WriteInfo;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * The essay of page "index" as one text, to copy or to share.
 */
public class ShareWriteActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_write;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        // A missing "index" extra gives 0 and so the key "topic_0". WriteResultActivity stores
        // essays under keys starting at "topic_1".
        WriteInfo info = TopicManager.getInstance().getWriteInfo("topic_" + getIntent().getIntExtra("index", 0));
        // The topic is the first line and each paragraph follows after a newline. For example,
        // topic "T" with paragraphs "a" and "b" gives "T\na\nb".
        StringBuilder text = new StringBuilder(info.topic);
        for (ParagraphInfo paragraph : info.paragraphs) {
            text.append('\n').append(paragraph.paragraph);
        }
        initTitle(info.topic);
        ((TextView) findViewById(R.id.m_content_tv)).setText(text);
        // The same string that is displayed is copied, and the toast confirms the copy.
        findViewById(R.id.m_copy_tv).setOnClickListener(v -> {
            ShareHelper.getInstance(this).copy(this, text.toString());
            showToast(getString(R.string.share_copied));
        });
        findViewById(R.id.m_share_tv).setOnClickListener(v -> ShareHelper.getInstance(this).share(this, text.toString()));
    }
}
