/*
 * Shows an essay's photos and text and has the server correct the text. initView lays out one
 * square thumbnail per path from the "key" list and shows the "key_index" text, then correct sends
 * that text as "content" in request "1052" behind a loading indicator. The reply's score and
 * remarks fill resultTv; on failure resultTv shows the message instead.
 */
package com.bl.aixzd.xzui.activity.tools;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.my.baseutils.image.ImageLoader;

import java.util.ArrayList;

/**
 * Correction of a photographed essay: the photos ("key"), the text read from them ("key_index")
 * and the server's score and remarks on that text (request "1052").
 */
public class CompositionCorrectionActivity extends BaseActivity {

    /**
     * Set in initView before correct runs, because every callback writes to it.
     */
    private TextView resultTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_composition_correction;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle("作文批改");
        setViewClickable(findViewById(R.id.m_back_iv), true);
        LinearLayout photos = findViewById(R.id.photos_ll);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("key");
        // Converted from dp so thumbnails keep the same physical size on any density; 96 dp is 288
        // px on a density-3 screen.
        int size = Utils.dip2px(this, 96);
        // Each path gets its own centre-cropped ImageView added at size by size pixels, in list
        // order.
        for (String path : paths) {
            ImageView photo = new ImageView(this);
            photos.addView(photo, size, size);
            ImageLoader.with(this).centerCrop().load(path).into(photo);
        }
        String text = getIntent().getStringExtra("key_index");
        ((TextView) findViewById(R.id.m_content_tv)).setText(text);
        resultTv = findViewById(R.id.m_result_tv);
        // Called last, once resultTv is found, since the request's callbacks write to it.
        correct(text);
    }

    private void correct(String text) {
        JsonObject param = new JsonObject();
        param.addProperty("content", text);
        showLoading("批改中...");
        ApiClient.request(this, "1052", param.toString(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                hideLoading();
                JsonObject result = JsonParser.parseString(body).getAsJsonObject();
                // The integer "score" is formatted through the correction_score string, and each
                // remark is appended below it.
                StringBuilder shown = new StringBuilder(getString(R.string.correction_score, result.get("score").getAsInt()));
                // For example, score 85 with comments ["a", "b"] gives the score line followed by
                // "\n· a\n· b".
                result.getAsJsonArray("comments").forEach(c -> shown.append("\n· ").append(c.getAsString()));
                resultTv.setText(shown);
            }

            @Override
            public void onFailed(String msg) {
                // The interface's default handling runs first; then the loading is hidden and the
                // message replaces the result text.
                ApiCallback.super.onFailed(msg);
                hideLoading();
                resultTv.setText(msg);
            }

            @Override
            public void onError(String code, String msg) {
                ApiCallback.super.onError(code, msg);
                hideLoading();
                resultTv.setText(msg);
            }
        });
    }
}
