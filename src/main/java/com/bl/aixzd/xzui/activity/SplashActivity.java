package com.bl.aixzd.xzui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bl.aixzd.R;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.utils.SPUtils;

/**
 * The launcher: asks for privacy consent on first launch (SetActivity withdraws it), then starts
 * the SDKs and the main screen. Without consent the app starts nothing and closes.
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
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
