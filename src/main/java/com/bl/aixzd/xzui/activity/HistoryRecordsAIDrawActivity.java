/*
 * Builds the drawing-history screen: a ViewPager holding one HistoryRecordsAIDrawFragment (created
 * with "1"), with a MagicIndicator tab bar above it whose single title comes from titles. initView
 * wires the pager adapter first, then the navigator, binds the two together, and only then jumps
 * to the page index passed in the launching Intent. The views it uses are injected before initView
 * runs, through the @BindView fields, and the back icon finishes the screen.
 */
package com.bl.aixzd.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.widget.MyCommonNavigator;
import com.bl.aixzd.xzui.BaseActivity;
import com.bl.aixzd.xzui.adapter.TitleNavigatorAdapter;
import com.bl.aixzd.xzui.adapter.TabTitleAdapter;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.fragment.HistoryRecordsAIDrawFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HistoryRecordsAIDrawActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    /**
     * Titles pair with fragments by index, so one title here matches the single fragment added in
     * initView.
     */
    private String[] titles = {"文生图"};
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private AssistantPagerAdapter fragmentAdapter;
    private int startIndex;

    @Override
    protected void initView() {
        // With only one page, any index other than 0 is clamped by ViewPager to the nearest valid
        // page when applied at the end of initView.
        startIndex = getIntent().getIntExtra("key_index", 0);
        initTitle("绘画记录");
        applyStatusBarPadding(mRootLl);

        fragments.add(HistoryRecordsAIDrawFragment.newInstance("1"));
        fragmentAdapter = new AssistantPagerAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // Keeps at most two neighbouring pages alive; with one fragment this evaluates to min(1,
        // 2) = 1.
        mViewPager.setOffscreenPageLimit(Math.min(fragments.size(), 2));
        mViewPager.addOnPageChangeListener(pageChangeListener);

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);
        // The tab adapter is bound to the pager so taps on a title can switch pages; it must be
        // set up before the navigator takes it.
        TitleNavigatorAdapter titleAdapter = new TabTitleAdapter();
        titleAdapter.bindViewPager(mViewPager);
        titleAdapter.setTitles(titles);
        navigator.setAdapter(titleAdapter);
        mMagicIndicator.setNavigator(navigator);
        // Links pager scroll and selection events to the indicator, so the tab highlight follows
        // swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Runs after the indicator is bound so the initial selection is also reflected in the tab
        // bar.
        mViewPager.setCurrentItem(startIndex);
    }

    private final ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            mViewPager.setCurrentItem(position);
        }
    };

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View v) {
        // Only the back icon is registered in @OnClick, so this check passes for every click
        // routed here.
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        }
    };

    private OnItemChildClickListener itemChildClickListener = new OnItemChildClickListener() {
        @Override
        public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        }
    };

    private OnLoadMoreListener loadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records_ai_draw;
    }
}
