/*
 * Shows the stored "topic" (我的梦想 when none is stored) in an editable field. Saving trims the text,
 * stores it through Utils.saveTopic and closes the page.
 */
package com.bl.aixzd.xzui.activity.home;

import android.widget.EditText;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;

/**
 * Edits the essay topic ("topic") that the writing pages use.
 */
public class EditActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        EditText topic = findViewById(R.id.m_topic_et);
        topic.setText((String) SPUtils.get("topic", "我的梦想"));
        findViewById(R.id.m_save_tv).setOnClickListener(v -> {
            Utils.saveTopic(topic.getText().toString().trim());
            finish();
        });
    }
}
