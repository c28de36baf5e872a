/*
 * Fills the profile views from AppDataStore once in initView; the values stay as read until the
 * screen is created again.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.widget.TextView;

import com.bl.aixzd.R;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.xzui.BaseActivity;
import com.my.baseutils.image.ImageLoader;

/**
 * The signed-in user's profile: avatar, nickname, ID and bound phone.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        initTitle("个人信息");
        findViewById(R.id.m_back_iv).setOnClickListener(v -> finish());
        // Read once: the ID shows as "ID:" followed by userId, and an empty phone shows "未绑定手机号"
        // in its place.
        AppDataStore user = AppDataStore.getInstance();
        // Without an avatar the image view keeps whatever its layout sets.
        if (StringUtil.isNotEmpty(user.avatar)) {
            ImageLoader.with(this).load(user.avatar).into(findViewById(R.id.m_head_iv));
        }
        ((TextView) findViewById(R.id.m_name_tv)).setText(user.nickname);
        ((TextView) findViewById(R.id.m_id_tv)).setText("ID:" + user.userId);
        ((TextView) findViewById(R.id.m_phone_tv)).setText(StringUtil.isEmpty(user.phone) ? "未绑定手机号" : user.phone);
    }
}
