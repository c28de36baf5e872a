/*
 * Hosts two drawing pages in a ViewPager under a tab strip, with a title-bar link to the drawing
 * history. initView builds the pages from the intent, then showPages wires the pager, the tab
 * titles and the indicator together. The screen also passes the permission-settings result on to
 * every page, so each page can react to it.
 */
package com.bl.aixzd.xzui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.utils.widget.MyCommonNavigator;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.adapter.TabTitleAdapter;
import com.bl.aixzd.xzui.fragment.AiDrawImageToImageFragment;
import com.bl.aixzd.xzui.fragment.AiDrawTextToImageFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;

/**
 * AI drawing: text-to-image and image-to-image tabs. "key_index" picks the tab shown first; a
 * drawing in "key" (AiDrawInfo.ListDTO) fills the text-to-image form.
 */
public class AIDrawActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw;
    }

    @Override
    protected void initView() {
        initTitle(getString(R.string.ai_draw_title));
        applyStatusBarPadding(findViewById(R.id.m_root_ll));
        setViewClickable(findViewById(R.id.m_back_iv), true);
        TextView record = findViewById(R.id.m_right_tv);
        record.setText("记录");
        record.setVisibility(View.VISIBLE);
        record.setOnClickListener(v -> startActivity(new Intent(this, HistoryRecordsAIDrawActivity.class)));
        // Null when the screen is opened without a drawing, as the search screen does; only the
        // text-to-image page receives it.
        AiDrawInfo.ListDTO dto = getIntent().getParcelableExtra("key");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(AiDrawTextToImageFragment.newInstance(dto));
        fragments.add(new AiDrawImageToImageFragment());
        // An absent "key_index" gives 0, the text-to-image page; titles pair with fragments by
        // position, so both arrays must list the pages in the same order.
        showPages(this, fragments, new String[]{"文生图", "图生图"}, getIntent().getIntExtra("key_index", 0));
    }

    /** The pages under their tab titles, starting at page index. */
    static void showPages(BaseActivity activity, ArrayList<Fragment> fragments, String[] titles, int index) {
        // Needs a layout with viewPager and magic_indicator, which AIDrawActivity's own layout
        // provides both for itself and for AIDrawImageToTextActivity, which inherits it.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        AssistantPagerAdapter adapter = new AssistantPagerAdapter(activity.getSupportFragmentManager());
        adapter.setFragments(fragments);
        pager.setAdapter(adapter);
        MyCommonNavigator navigator = new MyCommonNavigator(activity);
        TabTitleAdapter titleAdapter = new TabTitleAdapter();
        titleAdapter.bindViewPager(pager);
        titleAdapter.setTitles(titles);
        navigator.setAdapter(titleAdapter);
        MagicIndicator indicator = activity.findViewById(R.id.magic_indicator);
        indicator.setNavigator(navigator);
        // Forwards the pager's scroll and page changes to the indicator, so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(indicator, pager);
        // Set last, after the adapter exists; ViewPager clamps an index beyond the pages, so 5
        // with two pages shows the second page.
        pager.setCurrentItem(index);
    }

    /** The permission settings (request 1000) are opened for the pages, which wait for their answer. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 1000 is forwarded; every fragment in the manager, visible or not, receives it,
        // so each page must decide for itself whether the result concerns it.
        if (requestCode == 1000) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
