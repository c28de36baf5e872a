/*
 * Robolectric tests for the material tab and the full template list, run against the BackendRule
 * server. openTab, clickRow and started are shared helpers, and several other fragment tests in
 * this package import them statically. openTab clicks a main-screen tab by its text and returns
 * that fragment's view. started drains the main looper and then reads the next activity that was
 * started. Each test builds its own activities and waits with until for the asynchronous loads
 * before it checks any count or text.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.BackendRule.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.BackendRule;
import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.OfficeDTO;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.home.MaterialTemplateActivity;
import com.bl.aixzd.xzui.activity.home.MaterialTemplateInfoActivity;
import com.flyco.tablayout.SlidingTabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The 素材 tab: template grids from the server, a template's page, and the full list with its
 * category tabs and search.
 */
@RunWith(RobolectricTestRunner.class)
public class MaterialFragmentTest {

    @Rule
    public BackendRule server = new BackendRule();

    /** Opens the main screen's tab and answers its page. */
    static View openTab(MainActivity main, String title) {
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        // Tabs are matched by the text of each child, so every child of main_tabs before the match
        // must be a TextView, or the cast throws ClassCastException.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (((TextView) tabs.getChildAt(i)).getText().toString().equals(title)) {
                tabs.getChildAt(i).performClick();
                // Idling runs whatever the click posted on the main looper, so that the fragment
                // whose tag equals the tab's title can be found on the next line.
                shadowOf(Looper.getMainLooper()).idle();
                return main.getSupportFragmentManager().findFragmentByTag(title).getView();
            }
        }
        // A title that no tab shows fails the test here, rather than with a null pointer later.
        throw new AssertionError("no tab " + title);
    }

    static void clickRow(RecyclerView rv, int position) {
        // This works only for a position whose view holder is laid out. For an off-screen
        // position, findViewHolderForAdapterPosition gives null and this call throws
        // NullPointerException.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The screen the click started; idling lets ButterKnife take the next click. */
    static Intent started(Activity activity, Class<?> screen) {
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric removes the intent that getNextStartedActivity returns, so each call checks
        // the next start in order. If nothing was started, the result is null and getComponent
        // throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // The returned intent can be passed to Robolectric.buildActivity so the started screen
        // opens with the extras the click put in, as the tests here do.
        return next;
    }

    @Test
    public void theTabShowsTemplatesAndOpensOne() throws InterruptedException {
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // tab views exist before openTab runs.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openTab(main, "素材");
        AdapterView<?> ppts = page.findViewById(R.id.m_tools_gv);
        AdapterView<?> words = page.findViewById(R.id.m_txt_gv);
        // Reading getCount before until sees both adapters set would fail on a null adapter.
        until(() -> ppts.getAdapter() != null && words.getAdapter() != null);
        assertEquals(8, ppts.getAdapter().getCount());
        assertEquals(8, words.getAdapter().getCount());

        // No view is passed, and position 1 picks the second word template; its info page is then
        // expected to be titled 劳动合同.
        words.performItemClick(null, 1, 1);
        Activity info = Robolectric.buildActivity(MaterialTemplateInfoActivity.class, started(main, MaterialTemplateInfoActivity.class)).setup().get();
        assertEquals("劳动合同", ((TextView) info.findViewById(R.id.m_title_tv)).getText().toString());

        // This link is expected to open the full list screen, which is checked by class name only.
        page.findViewById(R.id.m_more_tv2).performClick();
        started(main, MaterialTemplateActivity.class);
    }

    @Test
    public void theFullListHasCategoryTabsAndSearch() throws InterruptedException {
        // a list left as soon as its last pages ask for their templates; they come while the
        // next one loads
        ActivityController<MaterialTemplateActivity> left = Robolectric.buildActivity(MaterialTemplateActivity.class).setup();
        ViewPager leftPager = left.get().findViewById(R.id.viewpager);
        until(() -> leftPager.getAdapter() != null);
        // Page 7 is the last of the eight category pages.
        leftPager.setCurrentItem(7);
        left.pause().stop().destroy();

        Activity list = Robolectric.buildActivity(MaterialTemplateActivity.class).setup().get();
        ViewPager pager = list.findViewById(R.id.viewpager);
        until(() -> pager.getAdapter() != null);
        SlidingTabLayout tabs = list.findViewById(R.id.m_slide_tab);
        List<String> titles = new ArrayList<>();
        // Titles are collected in tab order, so the assertion checks both the text and the order
        // of all eight categories.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTitleView(i).getText().toString());
        }
        assertEquals(List.of("工作总结", "简历", "教育课件", "会议纪要", "合同协议", "商务计划", "通知公告", "述职报告"), titles);
        pager.setCurrentItem(1);
        // The view is read from the fragment that getItem(1) gives. This works only while the
        // adapter gives back the fragment the pager has already shown and created a view for;
        // otherwise getView is null.
        AdapterView<?> grid = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.m_tools_gv);
        until(() -> grid.getAdapter() != null);
        assertEquals("应届生简历", ((OfficeDTO) grid.getAdapter().getItem(0)).getName());

        EditText search = list.findViewById(R.id.search_et);
        // A query that contains a space is expected to be refused, so the field comes back empty.
        search.setText("劳动 合同");
        assertEquals("", search.getText().toString());
        search.setText("合同");
        AdapterView<?> found = list.findViewById(R.id.search_sort_gv);
        until(() -> found.getAdapter() != null);
        assertEquals(View.GONE, list.findViewById(R.id.content_ll).getVisibility());
        // Of the two results for 合同, only one also contains 劳动. The narrower search below is
        // checked at once, with no wait.
        assertEquals(2, found.getAdapter().getCount());
        search.setText("劳动");
        assertEquals(1, found.getAdapter().getCount());
        search.setText("");
        // Emptying the query shows the category content again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.content_ll).getVisibility());

        // the list's view made again has its eight tabs once, and its search finds again
        AiDrawTest.recreateView(((FragmentActivity) list).getSupportFragmentManager().getFragments().get(0));
        // The earlier references point at views from before the view was recreated, so each widget
        // is looked up anew.
        ViewPager again = list.findViewById(R.id.viewpager);
        until(() -> again.getAdapter() != null);
        assertEquals(8, ((SlidingTabLayout) list.findViewById(R.id.m_slide_tab)).getTabCount());
        assertEquals(8, again.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.search_et)).setText("合同");
        AdapterView<?> foundAgain = list.findViewById(R.id.search_sort_gv);
        until(() -> foundAgain.getAdapter() != null);
        assertEquals(2, foundAgain.getAdapter().getCount());
    }
}
