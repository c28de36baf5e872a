/*
 * Signs the device in with one button. login sends a device identifier as request "1001", stores
 * the returned userId and token with that identifier in AppDataStore, registers the userId with
 * CryptographicUtils, then asks DetailsRequest for the user's details. The two requests chain
 * through the shared callback done: the screen closes only when the details step succeeds, and a
 * failure at either step shows the message and enables the button again.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bl.aixzd.R;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.account.DetailsRequest;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.StringUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.Toaster;
import com.mingyang.jni.curl.utils.CryptographicUtils;

/**
 * The login screen: signs this device in at the server (request "1001"), keeps the user, fetches
 * the user's details (which tells the screens) and closes.
 */
public class PreLoginActivity extends AppCompatActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PreLoginActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_login);
        findViewById(R.id.login_tv).setOnClickListener(this::login);
    }

    private void login(View button) {
        // Disabled so a second tap cannot start a second sign-in while one is pending; only the
        // failure paths of done enable it again.
        button.setEnabled(false);
        String deviceId = XzdApplication.getOaidDeviceId();
        if (StringUtil.isEmpty(deviceId)) {
            // Falls back to the system ANDROID_ID when StringUtil.isEmpty rejects the OAID value.
            deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        JsonObject param = new JsonObject();
        param.addProperty("deviceId", deviceId);
        // A separate final copy because deviceId is reassigned above, and the anonymous callback
        // below may only capture an effectively final local.
        String device = deviceId;
        // Ends both steps: success closes the screen, and onError routes into onFailed so every
        // failure gives one toast and re-enables the button.
        ApiCallback done = new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                finish();
            }

            @Override
            public void onFailed(String msg) {
                Toaster.show(msg);
                button.setEnabled(true);
            }

            @Override
            public void onError(String code, String msg) {
                onFailed(msg);
            }
        };
        ApiClient.request(this, "1001", param.toString(), new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                // The body is read as a JSON object holding at least "userId" and "token" as
                // strings.
                JsonObject user = JsonParser.parseString(body).getAsJsonObject();
                AppDataStore store = AppDataStore.getInstance();
                store.userId = user.get("userId").getAsString();
                store.token = user.get("token").getAsString();
                store.deviceId = device;
                // Persisted before the details fetch starts, together with the identifier actually
                // sent.
                store.save();
                new CryptographicUtils().setUserId(store.userId, PreLoginActivity.this);
                // Second step: details are fetched with an empty string argument, and its outcome
                // goes to done.
                DetailsRequest.getInstance(PreLoginActivity.this).fetch("", done);
            }

            @Override
            public void onFailed(String msg) {
                // A failed sign-in skips the details step and goes straight to the shared failure
                // handling.
                done.onFailed(msg);
            }

            @Override
            public void onError(String code, String msg) {
                done.onFailed(msg);
            }
        });
    }
}
