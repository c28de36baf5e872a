/*
 * Builds the MagicIndicator views for the titles held by TitleNavigatorAdapter: one
 * colour-shifting title per index and a single line indicator. A tapped title switches the bound
 * ViewPager to its index, and does nothing if no pager was bound.
 */
package com.bl.aixzd.xzui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bl.aixzd.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Titles that change colour as their page comes in, over a line under the current one.
 */
public class TabTitleAdapter extends TitleNavigatorAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
        title.setText(titles.get(index));
        // setTextSize takes sp units here, so 16 scales with the user's font setting.
        title.setTextSize(16);
        title.setNormalColor(ContextCompat.getColor(context, R.color.tab_title_normal));
        title.setSelectedColor(ContextCompat.getColor(context, R.color.tab_title_selected));
        title.setOnClickListener(v -> {
            if (viewPager != null) viewPager.setCurrentItem(index);
        });
        return title;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // The line is sized to the title's content rather than to the whole tab.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // Density times 2 gives a 2 dp corner radius in pixels, e.g. 6 px on a density-3 screen.
        indicator.setRoundRadius(context.getResources().getDisplayMetrics().density * 2);
        indicator.setColors(ContextCompat.getColor(context, R.color.tab_title_selected));
        return indicator;
    }
}
