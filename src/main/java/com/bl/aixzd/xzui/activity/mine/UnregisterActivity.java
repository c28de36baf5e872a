/*
 * Deletes the account after confirmation. A tip dialog asks first; unregister then sends request
 * "1116" with an empty JSON body behind a loading indicator. On success it blanks the stored
 * identity, resets the VIP settings, posts a "userinfo" refresh event under the "refresh" RxBus
 * tag, toasts and closes; on failure it only hides the loading and toasts, leaving the stored user
 * as it was.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.app.Activity;
import android.content.Intent;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.CommonSetting;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseActivity;
import com.hwangjr.rxbus.RxBus;
import com.my.baseutils.util.Toaster;

/**
 * Deletes the account at the server (request "1116") once confirmed, then forgets the user here.
 */
public class UnregisterActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, UnregisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle("注销账号");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.m_commit_tv).setOnClickListener(v -> Utils.showTip(this, "注销后账号数据将被删除且无法恢复，是否继续？", "取消", "确认注销", position -> {
            // Only position 1 starts the deletion; any other choice leaves the account untouched.
            if (position == 1) {
                unregister();
            }
        }));
    }

    private void unregister() {
        showLoading("注销中...");
        ApiClient.request(this, "1116", "{}", new ApiCallback() {
            @Override
            public void onSuccess(String body) {
                hideLoading();
                // Each identity field becomes an empty string, not null, and the single save below
                // persists them all; deviceId is left as it was.
                AppDataStore.getInstance().userId = "";
                AppDataStore.getInstance().token = "";
                AppDataStore.getInstance().nickname = "";
                AppDataStore.getInstance().avatar = "";
                AppDataStore.getInstance().phone = "";
                AppDataStore.getInstance().save();
                // VIP state is reset to an empty end time and status "-1".
                CommonSetting.instance().setVipEndTime("");
                CommonSetting.instance().setVipStatus("-1");
                // Posted after the store is saved, so a subscriber that reads AppDataStore on this
                // event finds the cleared values.
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                Toaster.show(UnregisterActivity.this, "账号已注销");
                finish();
            }

            @Override
            public void onFailed(String msg) {
                hideLoading();
                // This path shows a fixed text and ignores msg, while onError below shows the
                // message it receives.
                Toaster.show(UnregisterActivity.this, "注销失败!");
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                Toaster.show(UnregisterActivity.this, msg);
            }
        });
    }
}
