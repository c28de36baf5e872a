/*
 * Hosts the AI drawing screen: a tab bar over a ViewPager of AIDrawListFragment pages, plus
 * buttons that open the text-to-image and image-to-image screens or close the activity.
 * onCreateView binds views and calls initViews, which sets up the toolbar and pager adapter and
 * then requests the wall list through ApiClient. When the response arrives, each returned
 * AiDrawInfo becomes one tab title and one list page, in the same order, and then the pager, tab
 * navigator and page listener are attached. Selecting a page posts a "refresh" RxBus event with
 * that page's index, which lets the matching list page build its grid the first time it is shown.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bl.aixzd.R;
import com.bl.aixzd.api.ApiService.ApiCallback;
import com.bl.aixzd.chat.ApiClient;
import com.bl.aixzd.network.requests.bean.AiDrawInfo;
import com.bl.aixzd.utils.GsonUtils;
import com.bl.aixzd.utils.StringUtil;
import com.bl.aixzd.utils.rxbus.RefreshEvent;
import com.bl.aixzd.utils.widget.MyCommonNavigator;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.adapter.TabTitleAdapter;
import com.bl.aixzd.xzui.adapter.TitleNavigatorAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import com.socks.library.KLog;

/**
 * @Description: AI绘画页面
 */
public class AiDrawFragment extends BaseFragment{
    @BindView(R.id.magic_indicator)
    MagicIndicator homeTabLayout;
    @BindView(R.id.home_tool_bar)
    Toolbar homeToolBar;
    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.home_app_bar_layout)
    AppBarLayout mHomeAppBarLayout;
    private AssistantPagerAdapter mPagerAdapter;
    /**
     * Titles, pages and fetched groups share indexes: entry i of each list belongs to tab i.
     */
    private final List<String> mTitles = new ArrayList<>();
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final List<AiDrawInfo> mDrawInfos = new ArrayList<>();
    /**
     * Gets added only after the adapter is set, so the starting page never fires it; later
     * selections post the event that tells the matching list page to load.
     */
    private final ViewPager.SimpleOnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            RefreshEvent event = new RefreshEvent("refresh_draw");
            event.index = position;
            RxBus.get().post("refresh", event);
        }
    };

    private void initViews(View view) {
        initToolbar(view.findViewById(R.id.home_tool_bar), false);
        setBackButton(view.findViewById(R.id.m_back_iv));
        // Using the child fragment manager ties the list pages to this fragment's lifecycle.
        mPagerAdapter = new AssistantPagerAdapter(getChildFragmentManager());
        loadTabs();
    }

    private void loadTabs() {
        Map<String, Object> map = new HashMap<>();
        // GsonUtils turns this map into the JSON request body {"content":"wallList"}.
        map.put("content", "wallList");
        ApiClient.request(requireContext(), "1018", GsonUtils.beanToJson(map), 0, new ApiCallback() {
            @Override
            public void onFailed(String message) {
                showToast("数据异常");
            }

            @Override
            public void onSuccess(String json) {
                KLog.d(json);
                if (!StringUtil.isEmpty(json)) {
                    mDrawInfos.clear();
                    // The response is parsed as a JSON array of AiDrawInfo; an empty array gives
                    // no tabs or pages, but the pager and navigator are still attached.
                    List<AiDrawInfo> list = GsonUtils.jsonToList(json, AiDrawInfo.class);
                    mDrawInfos.addAll(list);
                    for (int i = 0; i < list.size(); i++) {
                        AiDrawInfo info = list.get(i);
                        mTitles.add(info.getTitle());
                    }
                    // Each page gets its own group's entries and its tab index. With three groups,
                    // for example, the pages get indexes 0, 1 and 2, matching the positions the
                    // page listener posts.
                    for (int i = 0; i < mTitles.size(); i++) {
                        AIDrawListFragment fragment = AIDrawListFragment.newInstance(i, mDrawInfos.get(i).getList());
                        mFragments.add(fragment);
                    }
                    mPagerAdapter.setFragments(mFragments);
                    mViewPager.setAdapter(mPagerAdapter);
                    // Keeps up to two pages on each side of the current one alive: with one group
                    // the limit is 1, and with five groups it is 2.
                    mViewPager.setOffscreenPageLimit(Math.min(mFragments.size(), 2));
                    mViewPager.addOnPageChangeListener(mPageChangeListener);
                    MyCommonNavigator commonNavigator = new MyCommonNavigator(requireContext());
                    commonNavigator.setSkimOver(true);
                    TitleNavigatorAdapter titleAdapter = new TabTitleAdapter();
                    titleAdapter.bindViewPager(mViewPager);
                    titleAdapter.setTitles(mTitles);
                    commonNavigator.setAdapter(titleAdapter);
                    homeTabLayout.setNavigator(commonNavigator);
                    // ViewPagerHelper forwards the pager's scrolling and selection to the
                    // indicator, so the highlighted tab follows swipes.
                    ViewPagerHelper.bind(homeTabLayout, mViewPager);
                } else {
                    showToast("数据异常");
                }
            }

            @Override
            public void onError(String code, String errorMessage) {
                // Errors that come with a code fall back to the interface's default handling, and
                // no toast is shown here.
                ApiCallback.super.onError(code, errorMessage);
            }
        });
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai_draw, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews(view);
        return view;
    }

    @OnClick({R.id.iv_text_to_img, R.id.iv_img_to_img,R.id.m_back_iv})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_text_to_img:
                intent.setClass(getActivity(), AIDrawActivity.class);
                // The button pressed sets key_index to 0 for the text-to-image icon and to 1 for
                // the image-to-image icon; both open AIDrawActivity.
                intent.putExtra("key_index", 0);
                startActivity(intent);
                break;
            case R.id.iv_img_to_img:
                intent.setClass(getActivity(), AIDrawActivity.class);
                intent.putExtra("key_index", 1);
                startActivity(intent);
                break;
            case R.id.m_back_iv:
                // The back icon finishes the whole host activity, not just this fragment.
                requireActivity().finish();
                break;
        }
    }
}
