/*
 * Settings screen for the app. On every resume it shows the unregister row and the sign-out button
 * only while a user is logged in. All six clickable views go through one click handler. Reset and
 * privacy withdrawal ask first through Utils.showTip and act only when the listener reports
 * position 1; clearing the cache asks through PhotoPicker.showConfirm. Reset, withdrawal and
 * sign-out all call logout(), which clears the shared AppDataStore and CommonSetting user state,
 * saves it, broadcasts a refresh and finishes this activity.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.XzdApplication;
import com.bl.aixzd.api.ApiService.ItemsClickListener;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.CommonConfig;
import com.bl.aixzd.utils.CommonSetting;
import com.bl.aixzd.utils.FileUtil;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.dialog.ConfirmDialog;
import com.bl.aixzd.xzui.dialog.PhotoPicker;
import com.hwangjr.rxbus.RxBus;
import com.mingyang.jni.curl.utils.CryptographicUtils;
import com.my.baseutils.util.Toaster;
import com.my.baseutils.widget.GradientView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity {

    /**
     * 数据库缓存目录
     */
    public static final String DATABASES_PATH = "/data/data/com.bl.aixzd/databases";

    /**
     * SharePreferences缓存目录
     */
    public static final String SHARED_PREFS_PATH = "/data/data/com.bl.aixzd/shared_prefs";

    /**
     * 缓存Cache目录
     */
    public static final String CACHE_PATH = "/data/data/com.bl.aixzd/cache";

    /**
     * Filled by SetActivity_ViewBinding; initView pads this root view below the status bar.
     */
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    /**
     * The sign-out button and the unregister row are always shown or hidden together in onResume.
     */
    @BindView(R.id.m_out_login_tv)
    GradientView mOutLoginTv;
    @BindView(R.id.m_unregister_ll)
    LinearLayout mUnregisterLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(mRootLl);
        mTitleTv.setText("设置");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
    /**
     * Runs again when the user comes back from UnregisterActivity or another screen, so the two
     * account-only views match the current login state rather than the state when the screen was
     * created.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (AppDataStore.getInstance().isLoggedIn()) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        }else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }
    /**
     * Every id listed here must also be wired in SetActivity_ViewBinding, or clicks on that view
     * never reach this method.
     */
    @OnClick({R.id.m_back_iv, R.id.m_unregister_ll,R.id.m_reset_ll, R.id.m_clear_ll, R.id.m_withdraw_ll, R.id.m_out_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_unregister_ll:
                UnregisterActivity.start(SetActivity.this);
                break;
            case R.id.m_reset_ll:
                Utils.showTip(this,"您是否要对应用进行重置？", "取消","重置", new ItemsClickListener() {

                    @Override
                    public void onItemsClick(int position) {
                        // Only position 1 starts the reset; any other position closes the tip and
                        // changes nothing.
                        if (position ==1){
                            // Empties the app's root storage path, then the internal cache,
                            // databases and shared_prefs folders, which are found by fixed
                            // absolute paths, before clearing the signed-in user in memory.
                            FileUtil.delAllFile(CommonConfig.getRootPath());
                            FileUtil.delAllFile(CACHE_PATH);
                            FileUtil.delAllFile(DATABASES_PATH);
                            FileUtil.delAllFile(SHARED_PREFS_PATH);
                            logout();
                            // logout() has already called finish(), and the restart then
                            // relaunches the app.
                            XzdApplication.getInstance().restartApp();//重启应用
                        }
                    }
                });

                break;
            case R.id.m_clear_ll:
                PhotoPicker.showConfirm(this, "温馨提示", "是否要清除缓存？", "清除", "取消", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Deletes only the conf, music and image folders, so login state and
                        // preferences stay in place.
                        FileUtil.delAllFile(CommonConfig.getConfPath());
                        FileUtil.delAllFile(CommonConfig.getMusicPath());
                        FileUtil.delAllFile(CommonConfig.getImagePath());
                        // Puts the background music choice back to the named default, because the
                        // music files it may refer to have just been deleted.
                        CommonSetting.instance().setBackgroundMusicName("免费音乐");
                        Toaster.show(SetActivity.this, "清除缓存成功!");
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.m_withdraw_ll:
                Utils.showTip(this, "撤回隐私授权", "如您撤回隐私授权，将无法体验APP的全部功能", "我再想想","确认撤回", new ItemsClickListener() {

                    @Override
                    public void onItemsClick(int position) {
                        if (position ==1){
                            // Resets the stored version to 0 and agree_permission to false, so the
                            // consent state is no longer recorded as granted.
                            SPUtils.put("version",0);
                            SPUtils.put("agree_permission",false);
                            logout();
                            Intent intent = new Intent(SetActivity.this, WithDrawLoginActivity.class);
                            // NEW_TASK together with CLEAR_TASK empties the back stack, so
                            // WithDrawLoginActivity becomes the only screen and Back cannot return
                            // here.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }

                    }
                });
                break;
            case R.id.m_out_login_tv:
                // Signs out at once, with no confirmation dialog.
                logout();
                break;

        }
    }

    /**
     * Removes the WeChat authorization with no result listener, then blanks every profile field on
     * the singleton: loginType becomes 2, gender 0, photos a new empty list and VIP status "-1".
     * save() persists this state. The "refresh" post with RefreshEvent("userinfo") lets
     * subscribers reload user info, and the user id held by CryptographicUtils is set to empty.
     * Because the method ends with finish(), callers that run code afterwards are running on a
     * finishing activity.
     */
    public void logout() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        AppDataStore.getInstance().token = "";
        AppDataStore.getInstance().phone = "";
        AppDataStore.getInstance().loginType = 2;
        AppDataStore.getInstance().nickname = "";
        AppDataStore.getInstance().avatar = "";
        AppDataStore.getInstance().realName = "";
        AppDataStore.getInstance().idCard = "";
        AppDataStore.getInstance().gender = 0;
        AppDataStore.getInstance().birthday = "";
        AppDataStore.getInstance().city = "";
        AppDataStore.getInstance().province = "";
        AppDataStore.getInstance().address = "";
        AppDataStore.getInstance().email = "";
        AppDataStore.getInstance().company = "";
        AppDataStore.getInstance().bankCard="";
        AppDataStore.getInstance().bankName="";
        AppDataStore.getInstance().userExtra="";
        AppDataStore.getInstance().photos = new ArrayList<>();
        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");
        AppDataStore.getInstance().save();
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));
        new CryptographicUtils().setUserId("", this);
        finish();
    }
}
