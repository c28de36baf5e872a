/*
 * Drives three essay screens under Robolectric after signing in through the login screen, with the
 * BackendRule server answering their requests. A camera capture is cancelled once and then
 * confirmed, and the resulting topic and essay id are read back from SPUtils and TopicManager. A
 * retyped title with a picked word range is written again, stored as topic_1 and shown as the last
 * page of WriteResultActivity. A paragraph of an essay saved directly through TopicManager is
 * rewritten with a requirement, and the test checks both the stored change and the RxBus refresh
 * event that follows. Other tests share the static login helper.
 */
package com.bl.aixzd.xzui.activity.home;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.manager.bean.ParagraphInfo;
import com.bl.aixzd.manager.bean.WriteInfo;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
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

/**
 * The essay screens: a photographed title as the topic of a new essay, writing an essay again for a typed title and word range, showing it among
 * the essay pages, and rewriting one paragraph of a stored essay.
 */
@RunWith(RobolectricTestRunner.class)
public class EssayScreensTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Holds the events received by onRefresh; it fills only while this test object is registered
     * with RxBus, which the paragraph test does around its submit.
     */
    private final List<RefreshEvent> refreshed = new ArrayList<>();

    @Subscribe(tags = {@Tag("refresh")})
    public void onRefresh(RefreshEvent event) {
        refreshed.add(event);
    }

    /** Signs in through the login screen. */
    public static void login() throws InterruptedException {
        // Tapping login_tv must end with the login screen finishing; waiting for that lets the
        // sign-in complete before the caller goes on.
        PreLoginActivity login = Robolectric.buildActivity(PreLoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv).performClick();
        until(login::isFinishing);
    }

    /**
     * Builds a paragraph with an empty, mutable change list so that a rewrite can add its version;
     * the paragraph test expects exactly one entry after one rewrite.
     */
    private static ParagraphInfo paragraph(int id, String text) {
        ParagraphInfo p = new ParagraphInfo();
        p.id = id;
        p.paragraph = text;
        p.changes = new ArrayList<>();
        return p;
    }

    @Test
    public void aPhotographedTitleBecomesTheTopicOfANewEssayPage() throws InterruptedException {
        login();
        // Camera permission is granted before the screen is built, since taking a photo is the
        // first thing the test does.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PhotoWriteActivity screen = Robolectric.buildActivity(PhotoWriteActivity.class).setup().get();
        screen.findViewById(R.id.take_photo_button).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.m_sure_iv).getVisibility());
        // Runs the capture's pending main-looper work before the cancel tap, so the cancel acts on
        // the finished capture.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.m_cancle_iv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.take_photo_button).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.m_sure_iv).getVisibility());

        // The second capture is confirmed instead; each tap is followed by idling so that the
        // preview and confirm button settle before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.take_photo_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.m_sure_iv).performClick();
        until(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteResultActivity.class.getName(), next.getComponent().getClassName());
        // The topic stored from the photo begins with the picture's size, and as the first essay
        // it gets id 1.
        String topic = (String) SPUtils.get("topic", "");
        assertTrue(topic, topic.startsWith("640×480像素的图片"));
        assertEquals(1, TopicManager.getInstance().getCurrentId());
    }

    @Test
    public void anEssayWrittenAgainIsStoredAndShownAsTheNewestPage() throws InterruptedException {
        login();
        ReWriteActivity screen = Robolectric.buildActivity(ReWriteActivity.class).setup().get();
        assertEquals("我的梦想", ((EditText) screen.findViewById(R.id.m_title_et)).getText().toString());
        ((EditText) screen.findViewById(R.id.m_title_et)).setText("秋天的树叶");
        GridView sizes = screen.findViewById(R.id.m_size_gv);
        // Position 1 of the size grid stores the range 100-200 under topicNum.
        sizes.performItemClick(null, 1, 1);
        assertEquals("100-200", SPUtils.get("topicNum", ""));
        screen.findViewById(R.id.m_commit_tv).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WriteResultActivity.class.getName(), next.getComponent().getClassName());

        assertEquals("秋天的树叶", SPUtils.get("topic", ""));
        // Essays are stored under topic_ plus their id, so the current id 1 gives topic_1.
        WriteInfo essay = TopicManager.getInstance().getWriteInfo("topic_1");
        assertEquals("秋天的树叶", essay.topic);
        assertFalse(essay.paragraphs.isEmpty());
        assertEquals(1, TopicManager.getInstance().getCurrentId());

        WriteResultActivity pages = Robolectric.buildActivity(WriteResultActivity.class, next).setup().get();
        ViewPager pager = pages.findViewById(R.id.view_pager);
        // The pager holds two pages and opens on index 1, the last one, which shows the new essay
        // with its word count.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        TextView count = pages.findViewById(R.id.m_number_tv);
        assertEquals(essay.numbers + "字", count.getText().toString());
    }

    @Test
    public void aRewrittenParagraphBecomesItsNewestVersion() throws InterruptedException {
        login();
        WriteInfo essay = new WriteInfo();
        essay.topic = "春天";
        // Paragraph ids 1 and 3 are not list positions: the intent's id 3 selects the second
        // entry, which is why the check reads paragraphs.get(1) of topic_2, the key that saving
        // under id 2 produces.
        essay.paragraphs = new ArrayList<>(List.of(paragraph(1, "草绿了。"), paragraph(3, "花开了，我很高兴。")));
        TopicManager.getInstance().saveWriteInfo(2, essay);

        Intent intent = new Intent().putExtra("id", 3).putExtra("input", "花开了，我很高兴。").putExtra("index", 2);
        ReParagraphActivity screen = Robolectric.buildActivity(ReParagraphActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.m_input_et)).setText("更生动");
        // Registered only around the submit, so refreshed holds the event from this rewrite; the
        // index 2 from the intent comes back in that event.
        RxBus.get().register(this);
        screen.findViewById(R.id.m_commit_tv).performClick();
        until(screen::isFinishing);
        RxBus.get().unregister(this);

        List<ParagraphInfo> changes = TopicManager.getInstance().getWriteInfo("topic_2").paragraphs.get(1).changes;
        assertEquals(1, changes.size());
        assertEquals("更生动", changes.get(0).require);
        assertNotEquals("花开了，我很高兴。", changes.get(0).paragraph);
        // The stored word count is the new paragraph's character length as a string, and the
        // original text must have changed.
        assertEquals(String.valueOf(changes.get(0).paragraph.length()), changes.get(0).number);
        assertEquals("refresh_paragraph", refreshed.get(0).type);
        assertEquals(2, refreshed.get(0).index);
    }
}
