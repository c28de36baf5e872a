/*
 * Shows one drawing passed as "key": its picture and prompt at once, and its style and size once
 * the style list arrives from request 1018. The button opens AIDrawActivity with the same drawing,
 * so its form starts filled.
 */
package com.bl.aixzd.xzui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.network.requests.bean.TxImgStyleBean;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.xzui.BaseActivity;
import com.my.baseutils.image.ImageLoader;

/**
 * A drawing of the wall ("key"): picture, prompt, style and size; it can be drawn again with the
 * same settings.
 */
public class AIDrawInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_result;
    }

    @Override
    protected void initView() {
        // Must not be null: its URL and prompt are read right away.
        AiDrawInfo.ListDTO dto = getIntent().getParcelableExtra("key");
        initTitle(getString(R.string.ai_draw_info));
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        ImageLoader.with(this).load(dto.getUrl()).into((ImageView) findViewById(R.id.iv));
        ((TextView) findViewById(R.id.content_tv)).setText(dto.getPrompt());
        TextView desc = findViewById(R.id.desc_tv);
        ApiClient.request(this, "1018", "{\"content\":\"txImgStyle\"}", new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                // Matches the drawing's style id against each returned style; with no match the
                // description keeps its layout text, and if several match the last one wins, since
                // the loop doesn't stop.
                for (TxImgStyleBean style : GsonUtils.jsonToList(data, TxImgStyleBean.class)) {
                    if (style.getStyleId().equals(dto.getStyle())) {
                        desc.setText(getString(R.string.ai_draw_info_desc, style.getTitle(), dto.getResolution()));
                    }
                }
            }
        });
        View same = findViewById(R.id.submit_gv);
        // Shown here because the layout is shared with AIDrawResultActivity, which leaves this
        // button as the layout has it.
        same.setVisibility(View.VISIBLE);
        same.setOnClickListener(v -> startActivity(new Intent(this, AIDrawActivity.class).putExtra("key", dto)));
    }
}
