/*
 * Tests the 首页 and 创作 tabs of MainActivity by tapping their grids, toolbar menu, banner and
 * search, and uses next() to check which activity each tap starts and with what extras. child()
 * finds a fragment among a parent's child fragments, as AiDrawTest.page() does for an activity.
 * The last test parses share links against the backend, then stops the backend to show that a link
 * already parsed is answered without it.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.BackendRule.until;
import static com.bl.aixzd.xzui.fragment.AiDrawTest.click;
import static com.bl.aixzd.xzui.fragment.AiDrawTest.login;
import static com.bl.aixzd.xzui.fragment.AiDrawTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.utils.SPUtils;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.activity.AIDrawEntranceActivity;
import com.bl.aixzd.xzui.activity.AggregateSearchActivity;
import com.bl.aixzd.xzui.activity.CameraWritingActivity;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.PCActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;
import com.bl.aixzd.xzui.activity.home.AIContinueActivity;
import com.bl.aixzd.xzui.activity.home.CompareActivity;
import com.bl.aixzd.xzui.activity.home.OriginalActivity;
import com.bl.aixzd.xzui.activity.home.PhotoWriteActivity;
import com.bl.aixzd.xzui.activity.tools.TeleprompterActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The 首页 and 创作 tabs: tool tiles, hot templates, the drawing banner, link extraction, and the
 * template search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public BackendRule server = new BackendRule();

    /**
     * Only the parent's direct children are searched; a missing type fails the test instead of
     * returning null.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void homeTilesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab fragments are found by their tab title, used as the fragment tag.
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        HomeToolsOneFragment one = child(home, HomeToolsOneFragment.class);
        // performItemClick with a null view passes only position and id; tile 0 opens
        // AIContinueActivity.
        one.mToolsGv.performItemClick(null, 0, 0);
        next(main, AIContinueActivity.class);
        one.mToolsGv.performItemClick(null, 1, 1);
        Intent creater = next(main, CreaterActivity.class);
        // The second tile opens CreaterActivity with promptId "78" and a Serializable list of two
        // creaters.
        assertEquals("78", creater.getStringExtra("promptId"));
        assertEquals(2, ((List<?>) creater.getSerializableExtra("creaters")).size());
        child(home, HomeToolsTwoFragment.class).mToolsGv.performItemClick(null, 1, 1);
        next(main, CompareActivity.class);

        // getView with no convert view inflates a fresh row, enough to read the first hot
        // template's title.
        assertEquals("AI绘画", ((TextView) home.mHotsGv.getAdapter().getView(0, null, home.mHotsGv).findViewById(R.id.title_tv)).getText().toString());
        home.mHotsGv.performItemClick(null, 0, 0);
        next(main, AIDrawActivity.class);
        click(home.getView().findViewById(R.id.bg_iv));
        next(main, AIDrawEntranceActivity.class);
    }

    @Test
    public void theToolbarMenuOpensTheOtherTools() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        Menu menu = home.homeToolBar.getMenu();
        Class<?>[] screens = {OriginalActivity.class, PhotoWriteActivity.class, CameraWritingActivity.class, TeleprompterActivity.class, PCActivity.class};
        // The menu must hold exactly one item per expected screen, in this order.
        assertEquals(screens.length, menu.size());
        for (int i = 0; i < screens.length; i++) {
            // next() follows each action at once, so the queue holds one intent at a time and each
            // item is matched to its screen.
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            next(main, screens[i]);
        }
    }

    @Test
    public void theCreaterBannerDrawsInItsStyleAndTheSearchFindsTemplates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The 创作 tab is found by its label among main_tabs' children, not by index.
            if ("创作".contentEquals(((TextView) tabs.getChildAt(i)).getText())) tabs.getChildAt(i).performClick();
        }
        CreaterFragment creater = (CreaterFragment) main.getSupportFragmentManager().findFragmentByTag("创作");
        // Laid out first, so the banner has created the page views that are tapped next.
        AiDrawTest.layout(creater.getView());
        ((ViewGroup) creater.bannerView.getChildAt(0)).getChildAt(0).performClick();
        Intent draw = next(main, AIDrawActivity.class);
        AiDrawInfo.ListDTO dto = draw.getParcelableExtra("key");
        // The banner hands on a drawing with style "201".
        assertEquals("201", dto.getStyle());
        AIDrawActivity form = Robolectric.buildActivity(AIDrawActivity.class, draw).setup().get();
        // 0/255 shows that the banner's drawing opens with an empty prompt.
        assertEquals("0/255", ((TextView) form.findViewById(R.id.number_tv)).getText().toString());

        creater.mSearchEt.performClick();
        AggregateSearchActivity search = Robolectric.buildActivity(AggregateSearchActivity.class, next(main, AggregateSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.input_et)).setText("作文");
        ListView found = search.findViewById(R.id.list_view);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        assertEquals("108", next(search, CreaterActivity.class).getStringExtra("promptId"));

        // the tab's view made again, as on coming back to it, has its eight tabs once
        AiDrawTest.recreateView(creater);
        // Eight in both the tab strip and the pager adapter; any other count means tabs were added
        // twice or lost when the view was made again.
        assertEquals(8, creater.mSlideTab.getTabCount());
        assertEquals(8, creater.mViewPager.getAdapter().getCount());
    }

    @Test
    public void aShareLinkGivesTheVideosNarrationOnceAndThenFromTheHistory() throws InterruptedException {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("首页");
        ExtractCopyLinkFragment extract = child(home, ExtractCopyLinkFragment.class);
        View go = extract.getView().findViewById(R.id.m_extract_tv);

        extract.mLinkEt.setText("没有链接的分享");
        click(go);
        // Text with no URL in it fails to parse, and a toast says so.
        until(() -> "解析失败！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // the same link tried again is parsed again
        ShadowToast.reset();
        click(go);
        until(() -> "解析失败！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        String link = "看看【春游】公园里的花都开了 https://v.example.com/s/abc";
        extract.mLinkEt.setText(link);
        click(go);
        // The result is the share text before the URL.
        until(() -> "看看【春游】公园里的花都开了".equals(extract.mResultEt.getText().toString()));
        // The counter under "RemoveCopyExtraction" is 1 after two failed parses and one success.
        assertEquals(1, SPUtils.get("RemoveCopyExtraction", 0));

        server.backend.stop();
        extract.mResultEt.setText("");
        extract.mLinkEt.setText(" " + link);
        // The backend is stopped and the link now has a leading space, yet the result is checked
        // without waiting, so it comes back at once without a request.
        click(go);
        assertEquals("看看【春游】公园里的花都开了", extract.mResultEt.getText().toString());
        // The tap answered from history starts no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
