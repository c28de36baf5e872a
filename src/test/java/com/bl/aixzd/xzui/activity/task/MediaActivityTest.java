/*
 * Walks MediaActivity's submit flow. The conversion dialog first rejects an empty link with a
 * toast, then, for an account without a phone, opens BindMobileActivity. After binding, the same
 * dialog submits the link, and the backend records it in its feedback list with the bound phone as
 * contact.
 */
package com.bl.aixzd.xzui.activity.task;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.click;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.xzui.activity.mine.BindMobileActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "赚会员" as 任务 opens it: a link is sent for review once the account has a phone bound.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Test
    public void aLinkIsSentOnceAPhoneIsBound() throws InterruptedException {
        login();
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        click(media.findViewById(R.id.m_commit_tv));
        // The dialog is kept so the same instance can be tapped again after binding, and so the
        // result dialog can be told apart from it.
        Dialog convert = ShadowDialog.getLatestDialog();
        click(convert.findViewById(R.id.pay_tv));
        // With the field still empty, pay_tv only shows this toast.
        assertEquals("请粘贴图文或视频链接!", ShadowToast.getTextOfLatestToast());

        ((EditText) convert.findViewById(R.id.coupon_et)).setText("https://v.example/abc");
        click(convert.findViewById(R.id.pay_tv));
        // With a link but no bound phone, the tap starts BindMobileActivity instead of submitting,
        // with type "weixin".
        Intent bind = shadowOf(media).getNextStartedActivity();
        assertEquals("weixin", bind.getStringExtra("type"));
        BindMobileActivity binding = Robolectric.buildActivity(BindMobileActivity.class, bind).setup().get();
        ((EditText) binding.findViewById(R.id.m_phone_et)).setText("13800138000");
        click(binding.findViewById(R.id.m_commit_tv));
        // Binding goes through the backend, so the test waits for the screen to finish before
        // reading the stored phone.
        until(binding::isFinishing);
        assertEquals("13800138000", AppDataStore.getInstance().phone);

        click(convert.findViewById(R.id.pay_tv));
        // The wait needs a dialog other than convert that contains tip_content_tv, so it does not
        // stop on convert itself or on a dialog without that view.
        until(() -> ShadowDialog.getLatestDialog() != convert && ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv) != null);
        assertEquals("提交成功,客服审核后即可兑换会员!", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv)).getText().toString());
        // feedback holds the JSON bodies the backend received; index 0 is the only submission this
        // test makes.
        JsonObject sent = server.backend.feedback.get(0);
        assertEquals("https://v.example/abc", sent.get("url").getAsString());
        assertEquals("13800138000", sent.get("contact").getAsString());
    }
}
