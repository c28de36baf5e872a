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
import com.bl.aixzd.xzui.adapter.TextNode;
import com.bl.aixzd.xzui.adapter.ViewPagerTitleAdapter;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.fragment.HistoryRecordsAIDrawFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5.u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5.u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258;
import com.chad.library.u5a61u9509u7aa6.u9f3eu89dbu9879u5858u7045u8369u94adu8638u70deu612fu5823.u714bu6268u561bu8213u77c5.u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * One tab per fragment in a ViewPager, with the MagicIndicator title bar driven by the titles
 * array.
 */
public class HistoryRecordsAIDrawActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    /**
     * One entry per tab. Keep its length equal to the number of fragments added in initView, or
     * the indicator and pager will count tabs differently.
     */
    private String[] titles = {"文生图"};
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private AssistantPagerAdapter fragmentAdapter;
    private int startIndex;

    @Override
    protected void initView() {
        // "key_index" picks the first tab shown and defaults to 0. ViewPager clamps values outside
        // 0..count-1, so with one fragment every value lands on page 0.
        startIndex = getIntent().getIntExtra("key_index", 0);
        initTitle("绘画记录");
        adjustTopPadding(mRootLl);

        fragments.add(HistoryRecordsAIDrawFragment.newInstance("1"));
        fragmentAdapter = new AssistantPagerAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragments);
        mViewPager.setAdapter(fragmentAdapter);
        // Keeps at most two pages on each side of the current one alive. With one fragment the
        // limit is 1.
        mViewPager.setOffscreenPageLimit(Math.min(fragments.size(), 2));
        mViewPager.addOnPageChangeListener(pageChangeListener);

        MyCommonNavigator navigator = new MyCommonNavigator(this);
        navigator.setSkimOver(true);
        TextNode titleAdapter = new ViewPagerTitleAdapter();
        titleAdapter.setViewPager(mViewPager);
        titleAdapter.setTitles(titles);
        navigator.setAdapter(titleAdapter);
        mMagicIndicator.setNavigator(navigator);
        // Binding after setNavigator lets swipes and page changes move the indicator highlight.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // Set last, after the adapter and indicator are wired, so the page and its highlighted
        // title both start at startIndex.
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
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }
    }

    private u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f itemClickListener = new u68deu4f79u63b0u6a85u5b1au630bu6238u6f80u666fu946fu743f() {
        @Override
        public void 鼾觛项塘灅荩钭蘸烞愯堣(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

        }
    };

    private u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258 itemChildClickListener = new u68fau5bebu5ac8u94b9u931bu8f6cu8428u96fdu5285u8d41u6258() {
        @Override
        public void 鼾觛项塘灅荩钭蘸烞愯堣(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        }
    };

    private u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e refreshListener = new u5871u6080u90e9u52f5u58c8u66a0u6855u5234u6cb5u4e1e() {
        @Override
        public void 鼾觛项塘灅荩钭蘸烞愯堣() {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_records_ai_draw;
    }
}
