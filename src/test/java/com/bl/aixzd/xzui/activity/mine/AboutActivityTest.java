/*
 * Opens the about screen without logging in to follow its privacy, contact and survey entries,
 * then logs in and submits the satisfaction survey twice. Each entry is tapped through tap, and
 * the returned intent is either checked or used to build the next screen. Each submitted survey is
 * read back from the backend's feedback list in the order it was sent.
 */
package com.bl.aixzd.xzui.activity.mine;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.click;
import static com.bl.aixzd.xzui.activity.mine.ChargeActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * "关于" as "我的" opens it: its links open their pages, and the satisfaction survey reaches the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * click idles the main looper after the tap, so the started intent is already recorded when it
     * is taken.
     */
    private static Intent tap(AboutActivity about, int id) {
        click(about.findViewById(id));
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheirPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.m_version_num_tv)).getText().toString().startsWith("版本号："));

        // The privacy entry passes the privacy_url string under url, and HelpActivity built from
        // that intent shows the privacy title.
        Intent privacy = tap(about, R.id.m_privacy_ll);
        assertEquals(about.getString(R.string.privacy_url), privacy.getStringExtra("url"));
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, privacy).setup().get();
        assertEquals("AI写作隐私政策", ((TextView) page.findViewById(R.id.m_title_tv)).getText().toString());

        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class, tap(about, R.id.m_contact_ll)).setup().get();
        assertEquals("联系我们", ((TextView) contact.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(EvaActivity.class.getName(), tap(about, R.id.m_eva_ll).getComponent().getClassName());
    }

    @Test
    public void theSurveyNeedsARatingAndReachesTheServer() throws InterruptedException {
        login();
        EvaActivity eva = Robolectric.buildActivity(EvaActivity.class).setup().get();
        // Without a rating, the submit only shows a toast.
        click(eva.findViewById(R.id.m_eva_tv));
        assertEquals("请给满意度打分!", ShadowToast.getTextOfLatestToast());

        eva.mEvaStar.setRating(4f);
        ((EditText) eva.findViewById(R.id.m_input_et)).setText("很好用");
        // The counter shows the three characters typed out of a limit of 200.
        assertEquals("3/200", ((TextView) eva.findViewById(R.id.m_limit_tv)).getText().toString());
        click(eva.findViewById(R.id.m_eva_tv));
        until(eva::isFinishing);
        assertEquals("满意度测评已提交!", ShadowToast.getTextOfLatestToast());
        // The advice field joins the float rating and the text with |, so a rating of 4f becomes
        // 4.0.
        assertEquals("4.0|很好用", server.backend.feedback.get(0).get("advice").getAsString());
        // the text is optional: a rating alone is sent with an empty comment
        EvaActivity rated = Robolectric.buildActivity(EvaActivity.class).setup().get();
        rated.mEvaStar.setRating(5f);
        click(rated.findViewById(R.id.m_eva_tv));
        until(rated::isFinishing);
        // The rating-only survey is stored as the second feedback entry, index 1.
        assertEquals("5.0|", server.backend.feedback.get(1).get("advice").getAsString());
    }
}
