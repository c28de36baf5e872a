/*
 * Checks the phone number locally, then sends it with the "type" extra in request "1115". On
 * success it stores the number in AppDataStore, posts a "userinfo" RefreshEvent on RxBus's
 * "refresh" tag and closes. Every outcome hides the loading indicator before showing its message.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.widget.EditText;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseActivity;
import com.google.gson.JsonObject;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.util.Toaster;
import com.my.baseutils.util.ValidateUtil;

/**
 * Binds a phone number to the account (request "1115"); extra "type" is how the user signed in.
 */
public class BindMobileActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle("绑定手机号");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        EditText phone = findViewById(R.id.m_phone_et);
        findViewById(R.id.m_commit_tv).setOnClickListener(v -> {
            String mobile = phone.getText().toString().trim();
            // An invalid number stops the submission here, so no request is sent and no loading
            // indicator is shown.
            if (!ValidateUtil.isPhoneNumber(mobile)) {
                Toaster.show(this, "手机号格式不正确!");
                return;
            }
            JsonObject param = new JsonObject();
            param.addProperty("mobile", mobile);
            // The extra is passed through unchanged.
            param.addProperty("type", getIntent().getStringExtra("type"));
            showLoading("提交中...");
            ApiClient.request(this, "1115", param.toString(), new ApiCallback() {
                @Override
                public void onSuccess(String body) {
                    hideLoading();
                    // The store is updated before the refresh event is posted, so subscribers that
                    // reload user info read the new number.
                    AppDataStore.getInstance().phone = mobile;
                    AppDataStore.getInstance().save();
                    // The event goes out before finish, so pages listening for user-info refreshes
                    // update while this page closes.
                    RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                    Toaster.show(BindMobileActivity.this, "绑定成功!");
                    finish();
                }

                @Override
                public void onFailed(String msg) {
                    hideLoading();
                    // A failure shows a fixed message, while an error shows the server's own
                    // message.
                    Toaster.show(BindMobileActivity.this, "绑定失败!");
                }

                @Override
                public void onError(String code, String msg) {
                    hideLoading();
                    Toaster.show(BindMobileActivity.this, msg);
                }
            });
        });
    }
}
