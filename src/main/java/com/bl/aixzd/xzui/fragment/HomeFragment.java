/*
 * Builds the home tab once, when the view is created. It binds the views, then sets up the toolbar
 * menu, the two-page tool pager with its row of dots, a grid of hot templates drawn from the
 * shared category list, and a one-page pager whose title indicator holds the link-extraction page.
 * Every click leads out of the fragment: a grid item looks its category up again and starts a
 * screen chosen by prompt id, a menu item starts its tool, and the banner image starts the drawing
 * entrance. Both pagers use the child fragment manager, so their pages are nested under this
 * fragment.
 */
package com.bl.aixzd.xzui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bl.aixzd.R;
import com.bl.aixzd.account.SortInfoManager;
import com.bl.aixzd.network.requests.bean.SortInfo;
import com.bl.aixzd.network.requests.bean.TextBean;
import com.bl.aixzd.utils.UmengUtil;
import com.bl.aixzd.utils.widget.MyCommonNavigator;
import com.bl.aixzd.xzui.BaseFragment;
import com.bl.aixzd.xzui.activity.AIDrawActivity;
import com.bl.aixzd.xzui.activity.AIDrawEntranceActivity;
import com.bl.aixzd.xzui.activity.AIDrawImageToTextActivity;
import com.bl.aixzd.xzui.activity.CameraWritingActivity;
import com.bl.aixzd.xzui.activity.PCActivity;
import com.bl.aixzd.xzui.activity.creater.CreaterActivity;
import com.bl.aixzd.xzui.activity.home.OriginalActivity;
import com.bl.aixzd.xzui.activity.home.PhotoWriteActivity;
import com.bl.aixzd.xzui.activity.tools.TeleprompterActivity;
import com.bl.aixzd.xzui.adapter.AssistantPagerAdapter;
import com.bl.aixzd.xzui.adapter.TabTitleAdapter;
import com.bl.aixzd.xzui.adapter.ToolsAdapter;
import com.my.baseutils.widget.GridViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the AI drawing banner, two pages of tool tiles with their dots, the hot creation
 * templates, the link-extraction tool, and a toolbar menu of the other tools.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Pager for the two tool pages; its position drives which dot in mDotLl is lit.
     */
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    /**
     * Empty in the layout until initTools adds one ImageView per tool page.
     */
    @BindView(R.id.m_dot_ll)
    LinearLayout mDotLl;
    /**
     * Holds only the link-extraction page, with homeTabLayout as its title indicator.
     */
    @BindView(R.id.home_view_pager)
    ViewPager mViewPager;
    @BindView(R.id.m_hots_gv)
    GridViewForScrollView mHotsGv;
    @BindView(R.id.home_tool_bar)
    Toolbar homeToolBar;
    @BindView(R.id.magic_indicator)
    MagicIndicator homeTabLayout;
    @BindView(R.id.home_refresh_layout)
    SmartRefreshLayout homeRefreshLayout;
    /**
     * Kept as a field so item clicks can read back the id stored in each tile.
     */
    private ToolsAdapter hotsAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout root's own layout params are not resolved against
        // a container.
        View view = inflater.inflate(R.layout.fragment_home, null);
        // Must come before initViews, which uses every bound field.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        homeToolBar.inflateMenu(R.menu.home_tools);
        homeToolBar.setOnMenuItemClickListener(this::onToolClicked);
        // Pure scroll mode gives the page only over-scroll bounce, without pull-to-refresh or
        // load-more.
        homeRefreshLayout.setEnablePureScrollMode(true);
        initTools();
        hotsAdapter = new ToolsAdapter(requireActivity());
        List<TextBean> hots = new ArrayList<>();
        // Only categories of type "1" become hot tiles, in list order. Each tile's id is the
        // prompt id parsed as an int, so a promptId of "12" gives id 12, and a non-numeric one
        // makes parseInt throw NumberFormatException here.
        for (SortInfo sort : SortInfoManager.getInstance().getSorts()) {
            if (sort.isType("1")) {
                // Every hot tile gets the same icon.
                hots.add(new TextBean(Integer.parseInt(sort.promptId), sort.title, R.mipmap.ic_create_zhi));
            }
        }
        hotsAdapter.setData(hots);
        mHotsGv.setAdapter(hotsAdapter);
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new ExtractCopyLinkFragment());
        // A separate adapter from the tool pager's, but on the same child fragment manager.
        AssistantPagerAdapter pagerAdapter = new AssistantPagerAdapter(getChildFragmentManager());
        pagerAdapter.setFragments(pages);
        mViewPager.setAdapter(pagerAdapter);
        MyCommonNavigator navigator = new MyCommonNavigator(requireContext());
        TabTitleAdapter titleAdapter = new TabTitleAdapter();
        // The title adapter is given the pager, and ViewPagerHelper.bind below forwards the
        // pager's scroll and selection to the indicator.
        titleAdapter.bindViewPager(mViewPager);
        // One title for the one page; titles and pages must stay in step if pages are added.
        titleAdapter.setTitles(new String[]{getString(R.string.ecl_extract)});
        navigator.setAdapter(titleAdapter);
        homeTabLayout.setNavigator(navigator);
        ViewPagerHelper.bind(homeTabLayout, mViewPager);
    }

    /** The two pages of tool tiles, one dot each; the dot of the page shown is lit. */
    private void initTools() {
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new HomeToolsOneFragment());
        pages.add(new HomeToolsTwoFragment());
        AssistantPagerAdapter adapter = new AssistantPagerAdapter(getChildFragmentManager());
        adapter.setFragments(pages);
        vp_content.setAdapter(adapter);
        // One dot per page, added without an image; only the listener below ever sets one.
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(requireContext());
            // The padding is in raw pixels, not dp.
            dot.setPadding(6, 0, 6, 0);
            mDotLl.addView(dot);
        }
        ViewPager.SimpleOnPageChangeListener dots = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is reset on each change, so exactly one is lit. For example, position
                // 1 sets dot 0 to normal and dot 1 to selected.
                for (int i = 0; i < mDotLl.getChildCount(); i++) {
                    ((ImageView) mDotLl.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
                }
            }
        };
        vp_content.addOnPageChangeListener(dots);
        // Called by hand because ViewPager does not report its starting page through
        // onPageSelected. Without this call no dot would show an image until the first swipe.
        dots.onPageSelected(0);
    }

    /** A hot template opens as it does in its category list. */
    @OnItemClick(R.id.m_hots_gv)
    public void OnTxtItemClick(int position) {
        // The tile's int id is turned back into a string key, so id 12 is looked up as "12".
        SortInfo sort = SortInfoManager.getInstance().getSortInfo("" + hotsAdapter.getItem(position).id);
        Intent intent = new Intent();
        // Prompt ids "-1" and "-2" open the two drawing screens and pass no extras. Any other id
        // opens CreaterActivity with the title, prompt id and creaters as extras.
        if ("-1".equals(sort.promptId)) {
            intent.setClass(requireActivity(), AIDrawActivity.class);
        } else if ("-2".equals(sort.promptId)) {
            intent.setClass(requireActivity(), AIDrawImageToTextActivity.class);
        } else {
            intent.setClass(requireActivity(), CreaterActivity.class);
            intent.putExtra("title", sort.title);
            intent.putExtra("promptId", sort.promptId);
            intent.putExtra("creaters", sort.creaters);
        }
        startActivity(intent);
        // The event is recorded after the screen is started, with "首页" as the category and the
        // template title as the label.
        UmengUtil.exportEvent("首页", sort.title);
    }

    /** The toolbar's menu: each item opens its tool's screen. */
    private boolean onToolClicked(MenuItem item) {
        Class<?> screen;
        // Any item id not listed here, including any item added to the menu later, opens
        // PCActivity.
        switch (item.getItemId()) {
            case R.id.menu_original:
                screen = OriginalActivity.class;
                break;
            case R.id.menu_photo_write:
                screen = PhotoWriteActivity.class;
                break;
            case R.id.menu_camera_writing:
                screen = CameraWritingActivity.class;
                break;
            case R.id.menu_teleprompter:
                screen = TeleprompterActivity.class;
                break;
            default:
                screen = PCActivity.class;
                break;
        }
        startActivity(new Intent(requireActivity(), screen));
        // Returning true marks the menu click as handled.
        return true;
    }

    @OnClick(R.id.bg_iv)
    public void onViewClicked(View view) {
        startActivity(new Intent(requireActivity(), AIDrawEntranceActivity.class));
    }
}
