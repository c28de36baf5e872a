/*
 * Robolectric test of the profile tab before and after a login, run against the BackendRule server
 * with the helpers from MaterialFragmentTest. text reads a TextView's text by id, and
 * WriteResultFragmentTest uses it too. settle advances the main looper's clock by one second so
 * that delayed posts run.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.clickRow;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.openTab;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;
import com.bl.aixzd.xzui.activity.mine.WeChatServiceActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The 我的 tab: a user logs in from it and the profile shows the user; the refresh label asks the
 * server again; the service menu asks for a login first.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Rule
    public BackendRule server = new BackendRule();

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Lets the page's 1 s delayed refresh run. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aUserLogsInFromTheProfile() throws InterruptedException {
        // as in a fresh process, the free count is not known yet
        ImageLimitHelper.getInstance().setUsageChanged(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openTab(main, "我的");
        assertEquals("请登录", text(page, R.id.m_name_tv));
        assertEquals("0", text(page, R.id.free_num));
        // Row 2 of charge_rv is expected to ask for a login first, so without a user it opens
        // PreLoginActivity. After the login, the same row opens WeChatServiceActivity.
        clickRow(page.findViewById(R.id.charge_rv), 2);
        started(main, PreLoginActivity.class);

        page.findViewById(R.id.m_head_iv).performClick();
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class, started(main, PreLoginActivity.class)).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        // isFinishing turns true once the login screen finishes, and the test takes this as the
        // end of the login.
        until(login::isFinishing);
        settle();
        // The user ID is read from AppDataStore rather than fixed, so the checks hold for whatever
        // ID the login stored.
        String userId = AppDataStore.getInstance().userId;
        assertEquals("用户" + userId, text(page, R.id.m_name_tv));
        assertEquals("ID：" + userId, text(page, R.id.m_userinfo_tv));
        assertEquals("开通会员尊享高级特权", text(page, R.id.m_viptime_tv));

        page.findViewById(R.id.m_details_tv).performClick();
        // Each poll first advances the clock by 1 s, because the refreshed count shows only after
        // the delayed refresh. 3 is the free count expected once the user is logged in.
        until(() -> {
            settle();
            return text(page, R.id.free_num).equals("3");
        });
        clickRow(page.findViewById(R.id.charge_rv), 2);
        started(main, WeChatServiceActivity.class);
    }
}
