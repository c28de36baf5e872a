/*
 * Builds the assistant screen: a toolbar, a search button and a swipeable pager of five category
 * pages with a sliding tab strip above it. onCreateView inflates the layout, binds the views with
 * ButterKnife, registers with RxBus and then calls setupViews. setupViews creates one sort page
 * per tab title, hands the list to the pager adapter and links the tab strip to the pager. Tapping
 * the search button starts the aggregate search activity.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.aixzd.R;
import com.bl.aixzd.xzui.activity.AggregateSearchActivity;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;

public class PrivateAssistantFragment extends BaseFragment {

    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    @BindView(R.id.search_et)
    ImageButton mSearchEt;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.home_app_bar_layout)
    AppBarLayout mHomeAppBarLayout;
    AssistantPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Labels for the tabs, in page order; their count also sets how many pages are created.
     */
    String[] tabTitles = {"热门", "全部", "工作助理", "娱乐助理", "学习助理"};

    private void openSearch(View view) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity when the button is tapped.
        Intent intent = new Intent(requireActivity(), AggregateSearchActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_private_assistant, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        setupViews(view);

        return view;
    }

    private void setupViews(View view) {
        initToolbar(view.findViewById(R.id.home_tool_bar), false, false);
        // one page per tab, the list refilled with each view; the first tab maps to sort index -1
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            // For the five titles this passes -1, 0, 1, 2 and 3, one per tab in order.
            fragments.add(PrivateAssistantSortFragment.newInstance(i - 1));
        }
        // The child fragment manager keeps the pages nested under this fragment rather than under
        // the host activity.
        pagerAdapter = new AssistantPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        // Linked after the adapter is set, so the strip takes its page count from the adapter and
        // its labels from tabTitles, one per page.
        mSlideTab.setViewPager(mViewPager, tabTitles);

        mSearchEt.setOnClickListener(v -> {
            openSearch(v);
        });
    }


}
