package com.bl.aixzd.xzui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bl.aixzd.R;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.account.ChannelReporter;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.utils.CommonSetting;
import com.bl.aixzd.utils.SPUtils;
import com.my.baseutils.util.DateUtils;

/**
 * The launcher: asks for privacy consent on first launch (SetActivity withdraws it), then starts
 * the SDKs, the channel reports and the main screen. Without consent the app starts nothing and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if ((boolean) SPUtils.get("agree_permission", false)) {
            enterApp();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.privacy_title)
                .setMessage(R.string.privacy_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (dialog, which) -> {
                    SPUtils.put("agree_permission", true);
                    enterApp();
                })
                .setNegativeButton(R.string.privacy_disagree, (dialog, which) -> finish())
                .show();
    }

    private void enterApp() {
        ((XzdApplication) getApplication()).initSdks();
        reportChannel();
        // a returning user's free uses are asked for now, so the first screen to read them finds them current
        ImageLimitHelper.getInstance().reset();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** The ad channel hears of the first start, then of the first start on a later day until that retention is kept. */
    private void reportChannel() {
        String today = DateUtils.format(String.valueOf(System.currentTimeMillis() / 1000), "yyyy-MM-dd");
        String firstDay = (String) SPUtils.get("first_start_day", "");
        if (firstDay.isEmpty()) {
            SPUtils.put("first_start_day", today);
            ChannelReporter.getInstance().reportActivation(this);
        } else if (!firstDay.equals(today) && CommonSetting.instance().getIsRetainFirst().isEmpty()) {
            ChannelReporter.getInstance().reportRetention(this, today);
        }
    }
}
