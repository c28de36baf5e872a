/*
 * Robolectric tests of the essay screens against the BackendRule server, each run after login has
 * signed in through PreLoginActivity. page reads the view of a page of WriteResultActivity's
 * pager: page 0 shows the topic and page 1 the essay. Kept essays live in TopicManager. The tests
 * read it to build the expected text and fill it beforehand to set the screen's starting state.
 * The third test uses up the free uses with direct ApiClient requests before it opens the screen.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.started;
import static com.bl.aixzd.xzui.fragment.MineFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.manager.bean.WriteInfo;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.xzui.activity.home.EditActivity;
import com.bl.aixzd.xzui.activity.home.ShareWriteActivity;
import com.bl.aixzd.xzui.activity.home.WriteResultActivity;
import com.bl.aixzd.xzui.activity.mine.PreLoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The essay pages: the topic page edits the topic; an essay page has its essay written by the
 * server once and keeps it, shares it, and tells when the free uses are spent; an essay that
 * comes after the screen is left is dropped and written again next time.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteResultFragmentTest {

    @Rule
    public BackendRule server = new BackendRule();

    @Before
    public void login() throws InterruptedException {
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        until(login::isFinishing);
    }

    static View page(Activity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // getItem must give the fragment the pager has already created a view for, or getView is
        // null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    @Test
    public void anEssayIsWrittenForTheTopicAndKept() throws InterruptedException {
        Activity edit = Robolectric.buildActivity(EditActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.m_topic_et)).setText("校园的春天");
        // The topic saved here is what the result screen built next shows on page 0.
        edit.findViewById(R.id.m_save_tv).performClick();

        Activity result = Robolectric.buildActivity(WriteResultActivity.class).setup().get();
        assertEquals("校园的春天", text(page(result, 0), R.id.m_topic_tv));
        page(result, 0).findViewById(R.id.m_edit_ll).performClick();
        started(result, EditActivity.class);
        // the essay page's view made again, as a pager does, still writes its essay
        AiDrawTest.recreateView(((FragmentPagerAdapter) ((ViewPager) result.findViewById(R.id.view_pager)).getAdapter()).getItem(1));
        View essay = page(result, 1);
        // The word count stays empty until the essay arrives, so its text turning non-empty marks
        // the answer.
        until(() -> !text(essay, R.id.m_number_tv).isEmpty());
        // The answer is read back from what TopicManager kept under topic_1, so the test does not
        // fix the essay's text.
        String answer = TopicManager.getInstance().getWriteInfo("topic_1").paragraphs.get(0).paragraph;
        assertEquals("校园的春天", text(essay, R.id.m_topic_tv));
        // The count is the length of the topic, a newline and the first paragraph. For example,
        // the 5-character topic and a 100-character paragraph give 5 + 1 + 100 = 106字.
        assertEquals(("校园的春天\n" + answer).length() + "字", text(essay, R.id.m_number_tv));
        assertEquals(1, ((ListView) essay.findViewById(R.id.m_article_lv)).getCount());

        essay.findViewById(R.id.m_save_tv).performClick();
        Activity share = Robolectric.buildActivity(ShareWriteActivity.class, started(result, ShareWriteActivity.class)).setup().get();
        // The share screen shows the same topic-plus-paragraph text that was counted above.
        assertEquals("校园的春天\n" + answer, text(share.findViewById(R.id.m_root_ll), R.id.m_content_tv));

        // shown again from what was kept, with no new request
        Activity again = Robolectric.buildActivity(WriteResultActivity.class).setup().get();
        // Only the looper is idled here, with no until, so the count must come from the kept essay
        // without any wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(("校园的春天\n" + answer).length() + "字", text(page(again, 1), R.id.m_number_tv));
    }

    @Test
    public void anEssayAnsweredAfterThePageIsLeftIsWrittenAgainNextTime() throws InterruptedException {
        // essays 2 and 3 are kept, and the screen opens on essay 3
        WriteInfo kept = GsonUtils.jsonToBean("{\"topic\":\"夏天\",\"numbers\":\"0\",\"paragraphs\":[]}", WriteInfo.class);
        TopicManager.getInstance().saveWriteInfo(2, kept);
        TopicManager.getInstance().saveWriteInfo(3, kept);
        TopicManager.getInstance().setCurrentId(3);
        // essay 1 is asked for, and the screen left before it comes
        ActivityController<WriteResultActivity> left = Robolectric.buildActivity(WriteResultActivity.class).setup();
        ((ViewPager) left.get().findViewById(R.id.view_pager)).setCurrentItem(1);
        left.pause().stop().destroy();

        Activity again = Robolectric.buildActivity(WriteResultActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.view_pager)).setCurrentItem(1);
        until(() -> !text(page(again, 1), R.id.m_number_tv).isEmpty());
    }

    @Test
    public void spentFreeUsesAreTold() throws InterruptedException {
        // An AtomicInteger lets the callback lambda change the count, because a lambda can capture
        // only effectively final locals.
        AtomicInteger essays = new AtomicInteger();
        for (int i = 1; i <= 2; i++) {
            // Two essay requests with code 1005 are sent straight through ApiClient, each awaited
            // before the next.
            ApiClient.request(RuntimeEnvironment.getApplication(), "1005", "{\"content\":\"作文题目：夏天;\"}", body -> essays.incrementAndGet());
            // done copies i because the lambda cannot capture the loop variable, which changes.
            int done = i;
            until(() -> essays.get() == done);
        }
        Activity result = Robolectric.buildActivity(WriteResultActivity.class).setup().get();
        // The wait lasts until the latest dialog has a tip_content_tv, not merely until some
        // dialog exists.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv) != null);
        assertEquals("次数已用完", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tip_content_tv));
        // The essay page's count stays empty, so no essay was shown.
        assertTrue(text(page(result, 1), R.id.m_number_tv).isEmpty());
    }
}
