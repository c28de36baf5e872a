/*
 * Tests the VIP screen against the BackendRule server through helpers shared with other tests:
 * login; click, which idles the main looper after each tap; and clickInDialog, which taps inside
 * the latest dialog. open waits until the plan grid holds four plans. The tests follow the
 * agreement and pay dialogs to a cancelled payment, the coupon offered on leaving and cleared by
 * an RxBus event, the refusal to pay when the plans never load, and the login prompt when signed
 * out.
 */
package com.bl.aixzd.xzui.activity.mine;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.VipHelper;
import com.bl.aixzd.manager.bean.ChargeInfo;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.dialog.PayDialog;
import com.bl.aixzd.xzui.dialog.ShowVipXieyiDialog;
import com.bl.aixzd.xzui.dialog.UseCouponDialog;
import com.hwangjr.rxbus.RxBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The VIP screen as "我的" opens it: the plans from the server, the pay path (never paid), the coupon
 * offered on leaving, and the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    public static void login() throws InterruptedException {
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        until(login::isFinishing);
    }

    /** A tap; the main looper then runs, which also lets the next bound view take clicks. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void clickInDialog(int id) {
        // Always acts on the most recent dialog, so callers must tap in the order in which the
        // dialogs appear.
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    private ChargeActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChargeActivity.class);
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class, intent).setup().get();
        GridView grid = charge.findViewById(R.id.m_vip_gv);
        // Waits for the plans to arrive from the server; the tests index into these four plans.
        until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        return charge;
    }

    private static String payText(ChargeActivity charge) {
        return ((TextView) charge.findViewById(R.id.m_pay_tv)).getText().toString();
    }

    @Test
    public void plansAreShownAndAPaymentNeverSucceeds() throws InterruptedException {
        login();
        ChargeActivity charge = open();
        GridView grid = charge.findViewById(R.id.m_vip_gv);
        assertEquals("vip_life", ((ChargeInfo) grid.getAdapter().getItem(0)).getProductId());
        // The first plan is preselected, so the pay button starts at its price; picking position 1
        // switches the price.
        assertEquals("确认协议并支付￥128", payText(charge));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertEquals("确认协议并支付￥68", payText(charge));

        // Paying first shows the agreement dialog; confirming it sets agreed and opens the pay
        // dialog.
        click(charge.findViewById(R.id.m_pay_tv));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShowVipXieyiDialog);
        clickInDialog(R.id.m_sure_tv);
        assertTrue(charge.agreed);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        // Choosing the m_alipay_ll option and then the tip's right button ends in a
        // cancelled-payment toast, and the user does not become VIP.
        clickInDialog(R.id.m_alipay_ll);
        clickInDialog(R.id.tip_right_tv);
        until(() -> "支付未完成：用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(VipHelper.getInstance().isVip());
    }

    @Test
    public void leavingOffersTheCouponOnceAndItEnds() throws InterruptedException {
        login();
        ChargeActivity charge = open();
        // Idling for a second lets the coupon request go out; the test then waits until the screen
        // holds the coupon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> charge.coupon != null);

        // Going back with a coupon loaded shows the coupon dialog instead of finishing, offering
        // 118.
        charge.onBackPressed();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UseCouponDialog);
        assertEquals("118", ((TextView) offer.findViewById(R.id.m_discount_price_tv)).getText().toString());
        // Closing the dialog keeps the coupon: it is saved under vip_coupon, ShowCoupou is set,
        // the coupon bar appears and the pay price drops to 118.
        clickInDialog(R.id.m_close_iv);
        assertTrue(StringUtil.isNotEmpty((String) SPUtils.get("vip_coupon", "")));
        assertTrue((boolean) SPUtils.get("ShowCoupou", false));
        assertEquals(View.VISIBLE, charge.findViewById(R.id.m_get_coupon_ll).getVisibility());
        assertEquals("确认协议并支付￥118", payText(charge));

        // A coupon_over event on the refresh tag hides the bar and restores 128; idling runs the
        // resulting UI work.
        RxBus.get().post("refresh", new RefreshEvent("coupon_over"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, charge.findViewById(R.id.m_get_coupon_ll).getVisibility());
        assertEquals("确认协议并支付￥128", payText(charge));

        // The offer is not repeated: a second back press finishes the screen.
        charge.onBackPressed();
        assertTrue(charge.isFinishing());
    }

    @Test
    public void payingBeforeThePlansHaveLoadedIsRefused() throws InterruptedException {
        login();
        // Stopping the backend before the screen opens keeps the plans from loading; the sleep
        // gives the failed request time to return.
        server.backend.stop();
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        Thread.sleep(500);
        click(charge.findViewById(R.id.m_pay_tv));
        clickInDialog(R.id.m_sure_tv);
        assertEquals("会员套餐未加载，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Confirming the agreement then shows a toast and no pay dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
    }

    @Test
    public void payingLoggedOutAsksToLogIn() throws InterruptedException {
        // No login here, so the header asks the user to sign in, and paying leads through a tip
        // dialog to the login screen.
        ChargeActivity charge = open();
        assertEquals("请登录", ((TextView) charge.findViewById(R.id.m_name_tv)).getText().toString());
        click(charge.findViewById(R.id.m_pay_tv));
        clickInDialog(R.id.tip_right_tv);
        assertEquals(PreLoginActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
    }
}
