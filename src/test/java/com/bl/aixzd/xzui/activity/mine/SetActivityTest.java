package com.bl.aixzd.xzui.activity.mine;

import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.click;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.clickInDialog;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.CommonSetting;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.SplashActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings as "我的" opens it: logging out, and withdrawing the privacy consent, after which the
 * start asks for it again.
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    private final List<String> refreshed = new ArrayList<>();

    @Subscribe(tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        refreshed.add(event.type);
    }

    @Test
    public void logoutForgetsTheUser() throws InterruptedException {
        login();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        View logout = set.findViewById(R.id.m_out_login_tv);
        assertEquals(View.VISIBLE, logout.getVisibility());
        RxBus.get().register(this);
        click(logout);
        RxBus.get().unregister(this);

        assertTrue(set.isFinishing());
        assertEquals(List.of("userinfo"), refreshed);
        AppDataStore.init();
        assertFalse(AppDataStore.getInstance().isLoggedIn());
        assertEquals("-1", CommonSetting.instance().getVipStatus());
        assertEquals(View.GONE, Robolectric.buildActivity(SetActivity.class).setup().get().findViewById(R.id.m_unregister_ll).getVisibility());
    }

    @Test
    public void withdrawingConsentMakesTheStartAskAgain() throws InterruptedException {
        SPUtils.put("agree_permission", true);
        login();
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.findViewById(R.id.m_withdraw_ll));
        clickInDialog(R.id.tip_right_tv);

        assertFalse((boolean) SPUtils.get("agree_permission", true));
        assertFalse(AppDataStore.getInstance().isLoggedIn());
        Intent next = shadowOf(set).getNextStartedActivity();
        assertEquals(WithDrawLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

        WithDrawLoginActivity withdrawn = Robolectric.buildActivity(WithDrawLoginActivity.class, next).setup().get();
        click(withdrawn.findViewById(R.id.action_tv));
        Intent again = shadowOf(withdrawn).getNextStartedActivity();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, again).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(splash.isFinishing());
    }
}
