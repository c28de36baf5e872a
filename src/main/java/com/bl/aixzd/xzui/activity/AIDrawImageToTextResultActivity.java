package com.bl.aixzd.xzui.activity;

import com.bl.aixzd.R;

/**
 * The text written about a picture: the picture at "TITLE" and the text "TEXT".
 */
public class AIDrawImageToTextResultActivity extends AIDrawResultActivity {

    @Override
    protected void initView() {
        super.initView();
        initTitle(getString(R.string.ai_draw_image_to_text));
    }
}
