/*
 * Shows a picture from a file path and, on confirm, turns its text into a string through
 * recognize. The static recognize first requires a login and a passed usage check. It then runs
 * the OCR with the loading dialog up, flattens the returned JSON's lines and hands the text to a
 * callback; any screen can call it with its own callback.
 */
package com.bl.aixzd.xzui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bl.aixzd.R;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.camera.CameraHelper;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the picture of extra "imagePath"; on confirm its words are read (OCR), kept under
 * "crop_txt" and announced as RefreshEvent "camera_sysc", which the writing screens put into their
 * input.
 */
public class CropActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle("图片识字");
        String path = getIntent().getStringExtra("imagePath");
        ((ImageView) findViewById(R.id.crop_iv)).setImageBitmap(BitmapFactory.decodeFile(path));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        findViewById(R.id.m_sure_tv).setOnClickListener(v -> recognize(this, path, text -> {
            // Stored before the event is posted, so whatever reads "crop_txt" on hearing
            // "camera_sysc" finds the new text; finish comes last.
            SPUtils.put("crop_txt", text);
            RxBus.get().post("refresh", new RefreshEvent("camera_sysc"));
            finish();
        }));
    }

    /**
     * After the login and trial checks (type 4, photo reading), reads the words of the picture at
     * path and hands them on, one line each.
     */
    public static void recognize(BaseActivity activity, String path, CameraHelper.OcrCallback onText) {
        // Not logged in: a dialog offers login, choice 1 opens it, and nothing is recognized this
        // time.
        if (!AppDataStore.getInstance().isLoggedIn()) {
            Utils.showTip(activity, "您尚未登录，请先登录!", "取消", "登录", index -> {
                if (index == 1) {
                    Utils.goLogin(activity);
                }
            });
            return;
        }
        Utils.writeRequestHelp(4, new RequestHelpCallback() {
            @Override
            public void onSuccess(int type) {
                // The dialog goes up only after the usage check passes, and is hidden before
                // parsing, so it also closes when parsing fails.
                activity.showLoading("识别中...");
                CameraHelper.recognize(activity, path, json -> {
                    activity.hideLoading();
                    StringBuilder words = new StringBuilder();
                    try {
                        JSONArray lines = new JSONObject(json).getJSONArray("words_result");
                        for (int i = 0; i < lines.length(); i++) {
                            // Each entry's "words" gets a trailing newline: two lines "ab" and
                            // "cd" give "ab\ncd\n", which trim turns into "ab\ncd"; an empty
                            // words_result passes an empty string on.
                            words.append(lines.getJSONObject(i).getString("words")).append("\n");
                        }
                    } catch (JSONException e) {
                        activity.showToast("识别失败，请重试!");
                        return;
                    }
                    onText.onResult(words.toString().trim());
                });
            }

            @Override
            public void onError(int code) {
                // Codes 3 and 5 show a trial tip, and 5 also opens the recharge screen; any other
                // code does nothing visible.
                if (code == 3) {
                    activity.showTrialTip(R.string.today_trial_procedure);
                } else if (code == 5) {
                    activity.showTrialTip(R.string.trial_procedure);
                    activity.startActivity(new Intent(activity, ChargeActivity.class));
                }
            }
        });
    }
}
