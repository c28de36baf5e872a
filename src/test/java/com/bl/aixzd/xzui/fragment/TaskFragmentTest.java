/*
 * Robolectric test that opens the task tab on MainActivity and checks where each row leads, using
 * openTab and started from MaterialFragmentTest. Rows that start screens are checked by class
 * name. The follow row is checked through the text of the latest dialog, and the video row through
 * the media screen built from the started intent.
 */
package com.bl.aixzd.xzui.fragment;

import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.openTab;
import static com.bl.aixzd.xzui.fragment.MaterialFragmentTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.activity.MainActivity;
import com.bl.aixzd.xzui.activity.mine.ChargeActivity;
import com.bl.aixzd.xzui.activity.task.EarnCashActivity;
import com.bl.aixzd.xzui.activity.task.MediaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The 任务 tab: its rows open the task screens; the media task shows each platform's rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Test
    public void rowsOpenTheTasks() {
        // Unlike the material, profile and essay tests, this class declares no BackendRule.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = openTab(main, "任务");
        assertEquals("任务", ((TextView) page.findViewById(R.id.m_title_tv)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.m_vip_ll).getVisibility());
        page.findViewById(R.id.m_vip_ll).performClick();
        started(main, ChargeActivity.class);
        page.findViewById(R.id.m_earn_ll).performClick();
        started(main, EarnCashActivity.class);
        page.findViewById(R.id.m_follow_ll).performClick();
        // Idling shows the dialog the click posted, and getLatestDialog then returns it with its
        // tip_content_tv.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("关注微信公众号：示例账号", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_content_tv)).getText().toString());

        page.findViewById(R.id.m_video_ll).performClick();
        Activity media = Robolectric.buildActivity(MediaActivity.class, started(main, MediaActivity.class)).setup().get();
        ViewPager pager = media.findViewById(R.id.viewpager);
        // Page 1's view is read without turning the pager, so it must already exist after setup,
        // or getView is null.
        View platform = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals("小红书：", ((TextView) platform.findViewById(R.id.activity_title_tv)).getText().toString());
        // Only a fragment of the bonus text is checked, so the rest of the rule text may change
        // without failing the test.
        assertEquals(true, ((TextView) platform.findViewById(R.id.bonus_content)).getText().toString().contains("累积 200 个点赞"));
    }
}
