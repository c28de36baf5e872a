/*
 * Base for title navigators: keeps the title list and an optional ViewPager, and reports the title
 * count; subclasses build the views.
 */
package com.bl.aixzd.xzui.adapter;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tab titles of a ViewPager's pages; a tapped title turns to its page.
 */
public abstract class TitleNavigatorAdapter extends CommonNavigatorAdapter {

    protected List<String> titles = new ArrayList<>();
    /**
     * May stay null; TabTitleAdapter checks it for null before turning pages.
     */
    protected ViewPager viewPager;

    public void bindViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        notifyDataSetChanged();
    }

    public void setTitles(String[] titles) {
        // The array is wrapped, not copied.
        setTitles(Arrays.asList(titles));
    }

    @Override
    public int getCount() {
        return titles.size();
    }
}
