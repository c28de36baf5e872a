/*
 * Shows six platform tabs in a pager and lets a logged-in user submit a media link through a
 * bottom dialog. The commit button checks login first and then opens the dialog. The dialog's pay
 * button reads the link and takes the phone from AppDataStore. It then either routes to phone
 * binding, rejects a malformed number, or shows loading and sends the request. onPayClick sets
 * mUrl and mContact and submitMedia reads them, so submitMedia has to run after them; the failure
 * and success callbacks hide the loading shown before the dialog closed.
 */
package com.bl.aixzd.xzui.activity.task;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.activity.mine.BindMobileActivity;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.dialog.ChoiceDialog;
import com.bl.aixzd.xzui.fragment.PlatformFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.my.baseutils.util.ValidateUtil;
import com.my.baseutils.util.Toaster;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 提交自媒体链接以兑换会员
 */
public class MediaActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    AssistantPagerAdapter mPagerAdapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Tab titles; the array length sets how many PlatformFragment pages initView creates, each
     * given its index 0 to 5.
     */
    String[] mTitles = {"抖音", "小红书", "哔哩哔哩", "微博", "头条", "快手"};
    String mUrl;
    String mContact;

    /**
     * Handler for the dialog's pay button, with checks in a fixed order. An empty link shows a
     * toast and leaves the dialog open. With no stored phone, it opens BindMobileActivity with the
     * saved auth type (default "weixin") and also leaves the dialog open. A phone failing
     * ValidateUtil shows a toast. Only when all checks pass does it show loading, dismiss the
     * dialog and send the request.
     */
    private void onPayClick(ChoiceDialog.Builder builder, ChoiceDialog dialog, View view) {
        mUrl = ((EditText) builder.findViewById(R.id.coupon_et)).getText().toString();
        mContact = AppDataStore.getInstance().phone;
        if (StringUtil.isEmpty(mUrl)) {
            Toaster.show(this, "请粘贴图文或视频链接!");
            return;
        }
        if (StringUtil.isEmpty(mContact)) {
            // 跳转到绑定手机号界面
            String authType = (String) SPUtils.get("authtype", "weixin");
            Intent intent = new Intent();
            intent.setClass(this, BindMobileActivity.class);
            intent.putExtra("type", authType);
            startActivity(intent);
            return;
        } else if (!ValidateUtil.isPhoneNumber(mContact)) {
            Toaster.show(this, "手机号格式不正确!");
            return;
        }
        showLoading("提交中...");
        builder.dismiss();
        submitMedia();
    }

    private void showConvertDialog() {
        // 去兑换会员
        ChoiceDialog.Builder builder = new ChoiceDialog.Builder<>(this);
        builder.setLayout(R.layout.dialog_medial_convert).setGravity(Gravity.BOTTOM)
                .setAnimation(R.style.BottomAnimStyle).setCancelable(false)
                .setOnClick(R.id.close_iv, (dialog, view) -> {
                    builder.dismiss();
                })
                .setOnClick(R.id.pay_tv, (dialog, view) -> {
                    onPayClick(builder, dialog, view);
                });
        builder.show();
    }

    private void submitMedia() {
        // Request body, serialized to JSON with Gson: advice is always empty, contact is the
        // stored phone and url is the pasted link.
        HashMap map = new HashMap();
        map.put("type", "自媒体链接提交");
        map.put("advice", "");
        map.put("contact", mContact);
        map.put("url", mUrl);
        ApiClient.request(this, "1112", new Gson().toJson(map), new ApiCallback() {
            @Override
            public void onFailed(String message) {
                Toaster.show(MediaActivity.this, "提交失败!");
                hideLoading();
            }

            @Override
            public void onSuccess(String message) {
                hideLoading();
                Utils.showTip2(MediaActivity.this, "温馨提示", "提交成功,客服审核后即可兑换会员!",
                        "知道了", 0, R.color.theme_color, null);
            }

            @Override
            public void onError(String code, String message) {
                ApiCallback.super.onError(code, message);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("赚会员");
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(PlatformFragment.newInstance(i));
        }
        mPagerAdapter = new AssistantPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setFragments(mFragments);
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to four pages on each side of the current one, so from the first tab pages 1 to
        // 4 stay alive and only page 5 may be released.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0);
        // Must follow setAdapter, because the tab strip reads the pager's adapter; mTitles has to
        // match the adapter's page count, which holds here because both come from mTitles.length.
        mSlideTab.setViewPager(mViewPager, mTitles);
    }

    @OnClick({R.id.m_back_iv, R.id.m_commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_commit_tv:
                // Committing requires login. Otherwise a two-button tip appears, and only position
                // 1, the second button, starts the login flow; either way the dialog is not
                // opened.
                if (!AppDataStore.getInstance().isLoggedIn()) {
                    Utils.showTip(MediaActivity.this, "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                //触发登录流程
                                Utils.goLogin(MediaActivity.this);
                            }
                        }
                    });
                    return;
                }
                showConvertDialog();
                break;
        }
    }
}
