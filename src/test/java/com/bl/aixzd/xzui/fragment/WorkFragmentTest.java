/*
 * Robolectric test of the work tab. It checks the sizes of the hot and common lists, then clicks
 * their first rows and the search field, and checks each started screen by class name with the
 * helpers from MaterialFragmentTest. The counts are read straight after openTab, with no wait, so
 * both lists must already be filled when the tab opens.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.clickRow;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.openTab;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bl.aixzd.R;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.xzui.activity.AIDrawEntranceActivity;
import com.bl.aixzd.xzui.activity.AggregateSearchActivity;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The 工作 tab: its hot shortcuts and common templates open the creation screens, its search the
 * search screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {

    @Test
    public void shortcutsAndTemplatesOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openTab(main, "工作");
        RecyclerView hot = page.findViewById(R.id.hot_rv);
        RecyclerView common = page.findViewById(R.id.in_common_use_rv);
        assertEquals(4, hot.getAdapter().getItemCount());
        // The common list shows one row per sort known to SortInfoManager.
        assertEquals(SortInfoManager.getInstance().getSorts().size(), common.getAdapter().getItemCount());

        clickRow(hot, 0);
        // The first hot shortcut is 公文助手 with promptId 151. Its creaters extra must equal, by List
        // equals, the creaters of sort 151 from SortInfoManager.
        Intent creater = started(main, CreaterActivity.class);
        assertEquals("公文助手", creater.getStringExtra("title"));
        assertEquals("151", creater.getStringExtra("promptId"));
        assertEquals(SortInfoManager.getInstance().getSortInfo("151").creaters, (List<?>) creater.getSerializableExtra("creaters"));

        // The first common row is expected to open the drawing entrance rather than the creation
        // screen.
        clickRow(common, 0);
        started(main, AIDrawEntranceActivity.class);
        // Clicking the search field opens the search screen rather than starting an input.
        page.findViewById(R.id.search_et).performClick();
        started(main, AggregateSearchActivity.class);
    }
}
