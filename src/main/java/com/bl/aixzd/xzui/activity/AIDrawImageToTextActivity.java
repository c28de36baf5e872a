/*
 * Reuses AIDrawActivity's layout, pager wiring and result forwarding, but shows a single
 * image-to-text page.
 */
package com.bl.aixzd.xzui.activity;

import androidx.fragment.app.Fragment;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.fragment.AiDrawImageToTextFragment;

import java.util.ArrayList;

/**
 * Image-to-text: a picture described by the AI.
 */
public class AIDrawImageToTextActivity extends AIDrawActivity {

    @Override
    protected void initView() {
        initTitle(getString(R.string.ai_draw_image_to_text));
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new AiDrawImageToTextFragment());
        // One page under one tab, so index 0 is the only valid start.
        showPages(this, fragments, new String[]{getString(R.string.ai_draw_image_to_text)}, 0);
    }
}
