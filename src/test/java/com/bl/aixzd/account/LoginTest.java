/*
 * Tests sign-in through the login screen against BackendRule's server, and the trial check that
 * depends on today's free uses. login() starts MainActivity, lets Utils.goLogin start the next
 * screen, and runs that exact intent as PreLoginActivity. It then taps the login button and pumps
 * the main looper until the screen finishes. One test collects the RxBus refresh events fired
 * during login and re-reads stored user state; the other spends free uses with essay requests and
 * checks how the trial check's answer changes.
 */
package com.bl.aixzd.account;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.callback.ApiService.RequestHelpCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.db.AppDataStore;
import com.bl.aixzd.utils.Utils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Login through the login screen, and the trial check against the stand-in's counters.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Refresh event types in the order received; filled only while this test object is registered
     * with RxBus.
     */
    private final List<String> refreshed = new ArrayList<>();

    @Subscribe(tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        refreshed.add(event.type);
    }

    private void login() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Utils.goLogin(main);
        // The intent captured from main is the one that runs, so the login screen gets whatever
        // extras goLogin put in it.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class, next).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        // Answers from the server arrive on the main looper, so until must pump it for login to
        // finish.
        until(login::isFinishing);
    }

    @Test
    public void loginKeepsTheUser() throws InterruptedException {
        assertFalse(AppDataStore.getInstance().isLoggedIn());
        RxBus.get().register(this);
        login();
        // Unregistering right after login keeps later events out of refreshed.
        RxBus.get().unregister(this);

        // Login fires a "free_num" refresh before a "userinfo" one.
        assertEquals(List.of("free_num", "userinfo"), refreshed);
        String userId = AppDataStore.getInstance().userId;
        // init reads the user state from storage again, so the checks below show that the login
        // was saved, not just held in memory.
        AppDataStore.init();
        assertTrue(AppDataStore.getInstance().isLoggedIn());
        assertEquals(userId, AppDataStore.getInstance().userId);
        assertEquals("用户" + userId, AppDataStore.getInstance().nickname);
    }

    @Test
    public void theTrialCheckDeniesOnceTodaysFreeUsesAreUsed() throws InterruptedException {
        login();
        AtomicInteger answer = new AtomicInteger();
        RequestHelpCallback check = new RequestHelpCallback() {
            @Override
            public void onSuccess(int type) {
                answer.set(100 + type);
            }

            @Override
            public void onError(int code) {
                answer.set(code);
            }
        };
        Utils.writeRequestHelp(2, check);
        until(() -> answer.get() != 0);
        assertEquals(102, answer.get());

        // each essay takes one free use
        AtomicInteger essays = new AtomicInteger();
        // Each essay request is awaited before the next one is sent, so both have been counted
        // before the check runs again.
        for (int i = 0; i < 2; i++) {
            ApiClient.request(RuntimeEnvironment.getApplication(), "1005", "{\"content\":\"作文题目：春天;\"}", body -> essays.incrementAndGet());
            final int done = i + 1;
            until(() -> essays.get() == done);
        }
        // Reset to 0 so the wait below ends on the new answer rather than the earlier 102.
        answer.set(0);
        Utils.writeRequestHelp(2, check);
        until(() -> answer.get() != 0);
        // After two essays the same check ends in onError with code 3.
        assertEquals(3, answer.get());
    }
}
