/*
 * Robolectric tests of the assistant tab and the creation tab, both reached through openTab on one
 * MainActivity. pageList turns a pager to a page, idles the main looper and returns a list from
 * that page's fragment view, and titles reads each row's title_tv. Collecting a tool in one tab is
 * expected to show it in the other tab's list. For this reason the first test moves between the
 * tabs of the same activity and keeps using RecyclerView references it fetched earlier.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.clickRow;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.openTab;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.R;
import com.bl.aixzd.chat.adapter.rv.SortAdapter;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.network.requests.bean.ToolsBean;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.creater.ChatActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The 助理 tab: tools by category open a chat; a collected tool's template shows in the 创作
 * tab's 收藏 list, and leaves it when uncollected. The 创作 tabs list their category's templates.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateAssistantFragmentTest {

    /**
     * getItem must give the fragment the pager has already shown and created a view for, or
     * getView is null and the lookup throws.
     */
    static RecyclerView pageList(View tab, int pagerId, int listId, int position) {
        ViewPager pager = tab.findViewById(pagerId);
        // Idling after setCurrentItem lets the pager create that page's fragment and view before
        // they are read.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(listId);
    }

    static List<String> titles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Every row must have a view holder, so a list with more rows than are laid out fails here
        // with a NullPointerException.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.title_tv)).getText().toString());
        }
        return titles;
    }

    @Test
    public void toolsOpenAChatAndCollectIntoTheCreationTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View assistant = openTab(main, "助理");
        // Page 4, the fifth page, is read before page 0, and 万能翻译 shows in both lists.
        assertEquals(List.of("万能翻译", "学生作文", "心得体会", "医疗顾问"), titles(pageList(assistant, R.id.viewpager, R.id.recycler_view, 4)));
        RecyclerView hot = pageList(assistant, R.id.viewpager, R.id.recycler_view, 0);
        assertEquals(List.of("公文助手", "节日祝福", "万能翻译"), titles(hot));

        // Row 2 is 万能翻译. Its chat gets the tool's title and the tool itself as a parcel, whose id
        // 118 is also the promptId the creation screen gets below.
        clickRow(hot, 2);
        Intent chat = started(main, ChatActivity.class);
        assertEquals("万能翻译", chat.getStringExtra("TITLE"));
        assertEquals(118, ((ToolsBean) chat.getParcelableExtra("TEXT")).id);

        // collect_iv is a TextView whose label tells whether the tool is collected.
        TextView collect = hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.collect_iv);
        collect.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is fetched again after idling, so the check reads the row as it is bound
        // after the click.
        assertEquals("已收藏", ((TextView) hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.collect_iv)).getText().toString());

        View creater = openTab(main, "创作");
        // Page 1 of the creation tab is the collected list, and the extra idle lets it show the
        // tool collected above.
        RecyclerView collected = pageList(creater, R.id.viewpager, R.id.rv_create_sort, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("万能翻译"), titles(collected));
        clickRow(collected, 0);
        // The collected template carries the id as the string 118, matching the tool id sent to
        // the chat.
        assertEquals("118", started(main, CreaterActivity.class).getStringExtra("promptId"));

        openTab(main, "助理");
        // hot was fetched before the tab switch, so this step relies on 助理 keeping the same list
        // view when it is shown again.
        hot.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.collect_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The collected list, also fetched earlier, must drop to zero rows and show the empty
        // view, which is found through the list's parent.
        assertEquals(0, collected.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) collected.getParent()).findViewById(R.id.empty_ll).getVisibility());

        // 助理's view made again, as on coming back to it, has five pages under its five tabs
        PrivateAssistantFragment tab = (PrivateAssistantFragment) main.getSupportFragmentManager().findFragmentByTag("助理");
        AiDrawTest.recreateView(tab);
        // mViewPager is read straight from the fragment, so the field must stay visible to this
        // package.
        assertEquals(5, tab.mViewPager.getAdapter().getCount());
    }

    @Test
    public void creationTabsListTheirCategory() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View creater = openTab(main, "创作");
        // the page's view made again, as a pager does, lists its category once
        AiDrawTest.recreateView(((FragmentPagerAdapter) ((ViewPager) creater.findViewById(R.id.viewpager)).getAdapter()).getItem(2));
        RecyclerView hot = pageList(creater, R.id.viewpager, R.id.rv_create_sort, 2);
        List<String> expected = new ArrayList<>();
        // The expected titles keep each sort from SortInfoManager whose isType("1") is true, in
        // the manager's order. The adapter's data must match them in the same order, with no
        // duplicates.
        for (SortInfo sort : SortInfoManager.getInstance().getSorts()) {
            if (sort.isType("1")) expected.add(sort.title);
        }
        List<String> shown = new ArrayList<>();
        for (SortInfo sort : ((SortAdapter) hot.getAdapter()).getData()) shown.add(sort.title);
        assertEquals(expected, shown);
        // The first such sort is AI绘画, which opens AIDrawActivity. The row at position 2 opens
        // CreaterActivity with its own title.
        assertEquals("AI绘画", expected.get(0));
        // The list is measured and laid out at 1080 by 1920 so that rows 0 and 2 have view holders
        // to click.
        hot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hot.layout(0, 0, 1080, 1920);
        clickRow(hot, 0);
        started(main, AIDrawActivity.class);
        clickRow(hot, 2);
        Intent form = started(main, CreaterActivity.class);
        assertEquals(expected.get(2), form.getStringExtra("title"));
    }
}
