package com.bl.aixzd.xzui.activity;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.fragment.AiDrawFragment;

/**
 * The AI drawing entrance: the wall of drawings and the ways to draw.
 */
public class AIDrawEntranceActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_entrance;
    }

    @Override
    protected void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new AiDrawFragment()).commitNow();
        }
    }
}
