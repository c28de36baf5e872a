/*
 * Exercises the AI drawing screens under Robolectric and supplies the static helpers the sibling
 * tests import: sign-in, layout at 1080×1920, click with looper idling, fragment lookup, view
 * recreation through detach and attach, and checked next-activity intents. The tests follow the
 * wall through an info screen back to the form, and submit a prefilled text-to-image form while an
 * open history screen waits for the new record. Others fill the form from the prompt book and
 * check the sign-in, free-use and ban rules. ImageLimitHelper and BanManager are singletons, so
 * tests reset or clear them where they rely on their counts.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.AppConfig;
import com.bl.aixzd.account.BanManager;
import com.bl.aixzd.account.ImageLimitHelper;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.activity.AIDrawCursesActivity;
import com.bl.aixzd.xzui.activity.AIDrawEntranceActivity;
import com.bl.aixzd.xzui.activity.AIDrawInfoActivity;
import com.bl.aixzd.xzui.activity.AIDrawResultActivity;
import com.bl.aixzd.xzui.activity.HistoryRecordsAIDrawActivity;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;
import com.bl.aixzd.xzui.dialog.NoticeDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * AI drawing: the wall and its drawings, text-to-image from a prefilled form, the drawing
 * history, and the rules a drawing goes through (sign-in, free uses, sensitive prompts).
 */
@RunWith(RobolectricTestRunner.class)
public class AiDrawTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Signs in through the login screen and waits for the 3 free uses of a new user. */
    static void login() throws InterruptedException {
        // The login screen's button signs in through the backend; until waits for the screen to
        // finish.
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        until(login::isFinishing);
        // The singleton may still hold a count from an earlier test or from the signed-out state,
        // so it is reset and read again after signing in.
        ImageLimitHelper.getInstance().reset();
        until(() -> ImageLimitHelper.getInstance().getRemaining() == 3);
    }

    /** Lays the view out on a phone-sized screen. */
    static void layout(View view) {
        // EXACTLY specs force 1080×1920 whatever the layout params say; measure must run before
        // layout.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static void clickRow(RecyclerView list, int position) {
        // Without a layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition would return null.
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Clicks a view with a debounced listener and lets the debounce lapse. */
    static void click(View view) {
        view.performClick();
        // idle() runs the work the click posted to the main looper before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched, not nested children; the first
        // match wins, and none found fails the test.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Destroys the fragment's view and makes it again, as a pager or the back stack does. */
    static void recreateView(Fragment fragment) {
        // commitNow applies each step at once: detach destroys the view and attach creates it
        // again, while the fragment instance and its fields stay.
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    static Intent next(android.app.Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // start; with no start left, the line below throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void everyWallTabShowsItsDrawingsWhichOpenToDrawAgain() throws InterruptedException {
        AIDrawEntranceActivity entrance = Robolectric.buildActivity(AIDrawEntranceActivity.class).setup().get();
        AiDrawFragment wall = (AiDrawFragment) entrance.getSupportFragmentManager().findFragmentById(R.id.container);
        // The wall adds its two list pages after its data arrives, so the test waits for both
        // child fragments.
        until(() -> wall.getChildFragmentManager().getFragments().size() == 2);
        AIDrawListFragment first = (AIDrawListFragment) wall.getChildFragmentManager().getFragments().get(0);
        AIDrawListFragment second = (AIDrawListFragment) wall.getChildFragmentManager().getFragments().get(1);
        assertEquals(2, first.mAiDrawRv.getAdapter().getItemCount());
        // The second page has no adapter until it is selected.
        assertNull(second.mAiDrawRv.getAdapter());

        ViewPager pager = entrance.findViewById(R.id.home_view_pager);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.mAiDrawRv.getAdapter().getItemCount());
        // a page whose view is made again shows its drawings once selected again
        recreateView(second);
        // Moving away and back makes the pager select page 1 again.
        pager.setCurrentItem(0);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, second.mAiDrawRv.getAdapter().getItemCount());
        clickRow(second.mAiDrawRv, 0);

        AIDrawInfoActivity info = Robolectric.buildActivity(AIDrawInfoActivity.class, next(entrance, AIDrawInfoActivity.class)).setup().get();
        assertEquals("读书的少女，窗边，午后", ((TextView) info.findViewById(R.id.content_tv)).getText().toString());
        info.findViewById(R.id.submit_gv).performClick();
        // The info screen hands the drawing on as a parcelable under "key", keeping its
        // resolution.
        AiDrawInfo.ListDTO same = next(info, AIDrawActivity.class).getParcelableExtra("key");
        assertEquals("768:1024", same.getResolution());
    }

    @Test
    public void aPrefilledDrawingIsShownCountedAndReachesTheOpenHistory() throws InterruptedException {
        login();
        // A drawing as the wall hands it on: style, resolution 1024:768 and a five-character
        // prompt.
        AiDrawInfo.ListDTO dto = GsonUtils.jsonToBean("{\"style\":\"114\",\"resolution\":\"1024:768\",\"prompt\":\"雪后的松林\"}", AiDrawInfo.ListDTO.class);
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class, new Intent().putExtra("key", dto)).setup().get();
        AiDrawTextToImageFragment form = page(activity, AiDrawTextToImageFragment.class);
        // the form's view made again keeps the prefilled prompt
        recreateView(form);
        // 5/255 counts the five characters of 雪后的松林 against the 255 limit, so the prompt survived
        // the view's recreation.
        assertEquals("5/255", form.mNumberTv.getText().toString());

        // 记录 opens the drawing history, empty yet; its view made again still hears of new drawings
        activity.findViewById(R.id.m_right_tv).performClick();
        HistoryRecordsAIDrawActivity records = Robolectric.buildActivity(HistoryRecordsAIDrawActivity.class, next(activity, HistoryRecordsAIDrawActivity.class)).setup().get();
        HistoryRecordsAIDrawFragment history = page(records, HistoryRecordsAIDrawFragment.class);
        recreateView(history);
        // The empty image shows once the history has loaded with no records.
        until(() -> history.mEmptyIv.getVisibility() == View.VISIBLE);

        click(form.getView().findViewById(R.id.submit_gv));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent result = next(activity, AIDrawResultActivity.class);
        // The URL carries 1024x768, the resolution of the prefilled drawing.
        assertTrue(result.getStringExtra("TITLE"), result.getStringExtra("TITLE").matches(".*/img/draw-1024x768-\\w+\\.png"));
        assertEquals("雪后的松林", result.getStringExtra("TEXT"));
        // One drawing uses one of the three free uses that login() waited for, leaving 2.
        until(() -> ImageLimitHelper.getInstance().getRemaining() == 2);

        // the open history shows the new drawing
        until(() -> history.mAiDrawRv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, history.mEmptyIv.getVisibility());
        clickRow(history.mAiDrawRv, 0);
        Intent again = next(records, AIDrawResultActivity.class);
        assertEquals(result.getStringExtra("TITLE"), again.getStringExtra("TITLE"));
        assertEquals("雪后的松林", again.getStringExtra("TEXT"));
    }

    @Test
    public void aPromptFromThePromptBookFillsTheForm() {
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        AiDrawTextToImageFragment form = page(activity, AiDrawTextToImageFragment.class);
        click(form.mCursesGv);
        // The prompt book is started for a result, so its intent is taken from the for-result
        // queue and later used with receiveResult.
        Intent book = shadowOf(activity).getNextStartedActivityForResult().intent;
        AIDrawCursesActivity curses = Robolectric.buildActivity(AIDrawCursesActivity.class, book).setup().get();
        ListView list = curses.findViewById(R.id.list_view);
        // Position 1 picks the second prompt, and the book finishes with it as its result.
        list.performItemClick(null, 1, 1);
        assertTrue(curses.isFinishing());
        // Robolectric does not pass a finished activity's result on by itself, so the book's
        // result code and intent are handed to the form's activity.
        shadowOf(activity).receiveResult(book, shadowOf(curses).getResultCode(), shadowOf(curses).getResultIntent());
        assertEquals("电影感构图，广角镜头，黄金时刻", form.mInputEt.getText().toString());
    }

    @Test
    public void theFirstDrawingAfterSigningInIsDrawn() throws InterruptedException {
        // as in a fresh process: signed out, the free count is 0
        ImageLimitHelper.getInstance().reset();
        // The form is opened while signed out with the count at 0, so the first submit starts
        // PreLoginActivity instead of drawing.
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        AiDrawTextToImageFragment form = page(activity, AiDrawTextToImageFragment.class);
        form.mInputEt.setText("海边的灯塔");
        click(form.getView().findViewById(R.id.submit_gv));
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class, next(activity, PreLoginActivity.class)).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        until(login::isFinishing);

        // reset() is not called again, so signing in alone must make a free use available for this
        // submit.
        click(form.getView().findViewById(R.id.submit_gv));
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, AIDrawResultActivity.class);
    }

    @Test
    public void aSensitivePromptWarnsTheThresholdBansAndARefreshKeepsTheBan() throws InterruptedException {
        login();
        // 我的 is opened in a MainActivity first, so its ban icon can be read after each violation.
        View mine = MaterialFragmentTest.openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "我的");
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        AiDrawTextToImageFragment form = page(activity, AiDrawTextToImageFragment.class);
        form.mInputEt.setText("街角的赌博摊");
        // Loops exactly threshold times: the i-th submit must warn with a count of i, and the ban
        // icon appears only on the last one.
        int threshold = AppConfig.getInstance().getBanThreshold();
        for (int i = 1; i <= threshold; i++) {
            // The previous dialog is kept so the wait ends on a new NoticeDialog, not on the one
            // left from the round before.
            Dialog before = ShadowDialog.getLatestDialog();
            click(form.getView().findViewById(R.id.submit_gv));
            until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof NoticeDialog);
            TextView notice = ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv);
            assertTrue(notice.getText().toString(), notice.getText().toString().contains("累计违规" + i + "次"));
            MineFragmentTest.settle();
            assertEquals(i < threshold ? View.GONE : View.VISIBLE, mine.findViewById(R.id.m_ban_iv).getVisibility());
        }

        // 刷新 asks the server for the ban (answered within the refresh's countdown); 我的 shows it still
        View refresh = mine.findViewById(R.id.m_details_tv);
        refresh.performClick();
        // settle() runs inside the poll until the refresh entry is clickable again, which marks
        // the refresh as done.
        until(() -> {
            MineFragmentTest.settle();
            return refresh.isClickable();
        });
        // A new MainActivity with a fresh 我的 tab still shows the ban.
        View again = MaterialFragmentTest.openTab(Robolectric.buildActivity(MainActivity.class).setup().get(), "我的");
        assertEquals(View.VISIBLE, again.findViewById(R.id.m_ban_iv).getVisibility());
        // the bans are kept for the process (Hawk), not for one test
        BanManager.getInstance().clearBans();
    }

    @Test
    public void drawingNeedsASignInAndTodaysFreeUses() throws InterruptedException {
        AIDrawActivity activity = Robolectric.buildActivity(AIDrawActivity.class).setup().get();
        AiDrawTextToImageFragment form = page(activity, AiDrawTextToImageFragment.class);
        // Signed out, submitting goes to the login screen even with the prompt empty.
        click(form.getView().findViewById(R.id.submit_gv));
        next(activity, PreLoginActivity.class);

        login();
        AtomicInteger used = new AtomicInteger();
        for (int i = 1; i <= 2; i++) {
            // Each awaited call with code "1009" and body {"type":4} goes straight to the backend;
            // after reset() the remaining count is 1, i.e. the 3 free uses less these 2.
            ApiClient.request(RuntimeEnvironment.getApplication(), "1009", "{\"type\":4}", body -> used.incrementAndGet());
            // A final copy of i, so the lambda can read it.
            final int n = i;
            until(() -> used.get() == n);
        }
        ImageLimitHelper.getInstance().reset();
        until(() -> ImageLimitHelper.getInstance().getRemaining() == 1);
        ((EditText) form.mInputEt).setText("海边的灯塔");
        click(form.getView().findViewById(R.id.submit_gv));
        until(() -> "次数已用完".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // null means the refused submit started no screen, neither the result nor the login.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
