/*
 * Builds a screen with a tab strip over a pager of category lists and, above them, a three-page
 * image banner whose taps open the drawing activity with preset parameters. onCreateView binds the
 * annotated views, registers the fragment with RxBus and then calls initViews. initViews rebuilds
 * the category, title and fragment lists, gives them to the pager and tab strip, fills bannerList
 * and hands it to the banner with BannerHolder as the page renderer. The image button opens the
 * aggregate search activity, and onPause/onResume pause and restart the banner.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bl.aixzd.R;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.activity.AggregateSearchActivity;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CreaterFragment extends BaseFragment {
    /**
     * Rebuilt on every initViews call and backed by the child fragment manager, so the tab pages
     * are owned by this fragment.
     */
    AssistantPagerAdapter pagerAdapter;
    @BindView(R.id.m_slide_tab)
    SlidingTabLayout mSlideTab;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.search_et)
    ImageButton mSearchEt;
    @BindView(R.id.content_ll)
    LinearLayout mContentLl;
    /**
     * The banner whose pages come from bannerList; taps on it start AIDrawActivity.
     */
    @BindView(R.id.Gallery)
    MZBannerView bannerView;
    /**
     * Each entry supplies a page's image resource (imgId) and caption (title); list order is page
     * order.
     */
    private List<TextBean> bannerList = new ArrayList<>();

    private ArrayList<Fragment> fragments = new ArrayList<>();
    List<TextBean> categories = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    /**
     * Tab order follows this list; the ids are passed unchanged to SortFragment.newInstance.
     * Cleared first, as a view made again calls this again.
     */
    private void initCategories() {
        categories.clear();
        categories.add(new TextBean(0, "全部"));
        categories.add(new TextBean(SortFragment.TYPE_COLLECT, "收藏"));
        categories.add(new TextBean(1, "热门"));
        categories.add(new TextBean(2, "媒体写作"));
        categories.add(new TextBean(3, "短视频"));
        categories.add(new TextBean(4, "教育"));
        categories.add(new TextBean(5, "电商"));
        categories.add(new TextBean(7, "网站"));
    }

    /**
     * Requires the ButterKnife fields to be bound already, since it touches the pager, tab strip,
     * button and banner.
     */
    private void initViews(View view) {
        initToolbar(view.findViewById(R.id.home_tool_bar), false, false);
        initCategories();
        // titles and fragments are emptied and filled in the same pass, so tab i shows titles[i]
        // over fragments[i].
        titles.clear();
        fragments.clear();
        for (TextBean bean : categories) {
            titles.add(bean.title);
            fragments.add(SortFragment.newInstance(bean.id));
        }

        pagerAdapter = new AssistantPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (8 here), so every tab's fragment stays alive once
        // created instead of being rebuilt when swiped away.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setCurrentItem(0);
        // Must follow setAdapter, as the tab strip reads its pages from the pager; the titles
        // array has one entry per fragment.
        mSlideTab.setViewPager(mViewPager, titles.toArray(new String[]{}));
        mSearchEt.setOnClickListener(this::openSearch);
        // Filled before setPages below, which reads bannerList.
        initBanners();
        // 设置banner的点击事件监听器
        bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View v, int position) {
                Log.d("position", "onPageClick: " + position);

                AiDrawInfo.ListDTO dto = new AiDrawInfo.ListDTO();
                // Every branch uses resolution "1024:768"; only the style string depends on the
                // tapped page. With three banner pages, position 2 reaches the else branch.
                if (position == 0) {
                    dto.setResolution("1024:768");
                    dto.setStyle("201");
                } else if (position == 1) {
                    dto.setResolution("1024:768");
                    dto.setStyle("114");
                } else {
                    dto.setResolution("1024:768");
                    dto.setStyle("101");
                }

                Intent intent = new Intent(requireActivity(), AIDrawActivity.class);
                intent.putExtra("key", dto);
                startActivity(intent);
            }
        });
        // 不显示banner指示器
        bannerView.setIndicatorVisible(false);
        // Each page gets a BannerHolder from this creator, which draws it from the matching
        // bannerList entry.
        bannerView.setPages(bannerList, new MZHolderCreator<BannerHolder>() {
            @Override
            public BannerHolder createViewHolder() {
                return new BannerHolder();
            }
        });


    }

    private void openSearch(View view) {
        startActivity(new Intent(requireActivity(), AggregateSearchActivity.class));
    }

    private void initBanners() {
        // Cleared first so a new view does not add the three pages a second time.
        bannerList.clear();
        bannerList.add(new TextBean(0, "二次元", R.mipmap.create_banner1));
        bannerList.add(new TextBean(1, "科幻风格", R.mipmap.create_banner2));
        bannerList.add(new TextBean(2, "传统水墨", R.mipmap.create_banner3));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; the returned view is attached by the fragment machinery.
        View convertView = inflater.inflate(R.layout.fragment_creater, null);
        // Binding comes before initViews, which uses the bound fields.
        ButterKnife.bind(this, convertView);
        RxBus.get().register(this);

        initViews(convertView);
        return convertView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the banner while the fragment is not in the foreground; onResume starts it again.
        bannerView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.start();
    }

    /**
     * The banner calls createView before onBind, so both view fields are set by the time onBind
     * uses them.
     */
    public class BannerHolder implements MZViewHolder<TextBean> {
        ImageView imageView;
        TextView titleView;

        @Override
        public void onBind(Context context, int position, TextBean data) {
            imageView.setImageResource(data.imgId);
            titleView.setText(data.title);
        }

        @Override
        public View createView(Context context) {
            View convertView =
                    LayoutInflater.from(context).inflate(R.layout.gallery_item, null);
            imageView = convertView.findViewById(R.id.gallery_image);
            titleView = convertView.findViewById(R.id.gallery_text);
            return convertView;
        }
    }

}
