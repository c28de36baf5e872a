/*
 * Builds a ViewPager whose page 0 is a TopicFragment and whose pages 1 to n are
 * WriteResultFragment instances for essays 1 to n. A MagicIndicator tab bar shows the matching
 * titles. Because the topic page sits at index 0, a page index equals its essay number. The pager
 * opens at TopicManager's current id.
 */
package com.bl.aixzd.xzui.activity.home;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.R;
import com.bl.aixzd.account.TopicManager;
import com.bl.aixzd.utils.widget.MyCommonNavigator;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.adapter.TabTitleAdapter;
import com.bl.aixzd.xzui.fragment.TopicFragment;
import com.bl.aixzd.xzui.fragment.WriteResultFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The essays of the topic: the topic page, then one page per essay; page i shows the essay stored
 * under "topic_" + i (written there on first show). Opens at TopicManager's current essay.
 */
public class WriteResultActivity extends BaseActivity {
    LinearLayout mRootLl;
    ImageView mBackIv;
    TextView mTitleTv;
    MagicIndicator mMagicIndicator;
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_write_result;
    }

    @Override
    protected void initView() {
        applyStatusBarPadding(mRootLl);
        mTitleTv.setText("AI作文");
        setViewClickable(mBackIv, true);
        TopicManager topics = TopicManager.getInstance();
        // Read once when the view is built; a later change to the current id does not move the
        // pager.
        int current = topics.getCurrentId();
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        fragments.add(new TopicFragment());
        titles.add("题目");
        // The count is raised to the current id so a new essay gets a page. For example, 3 stored
        // essays with current id 4 give essay pages 1 to 4, so 5 pages in all including the topic
        // page.
        for (int i = 1; i <= Math.max(topics.getCount(), current); i++) {
            fragments.add(WriteResultFragment.newInstance(i));
            titles.add("作文" + i);
        }
        AssistantPagerAdapter pagerAdapter = new AssistantPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        TabTitleAdapter titleAdapter = new TabTitleAdapter();
        // The title adapter gets the pager so a tab tap can switch pages. ViewPagerHelper.bind
        // below keeps the indicator in step when the user swipes.
        titleAdapter.bindViewPager(mViewPager);
        titleAdapter.setTitles(titles);
        navigator.setAdapter(titleAdapter);
        mMagicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        // An id of 0 opens the topic page; an id of i opens essay i.
        mViewPager.setCurrentItem(current);
    }
}
