/*
 * Wires the views of HomeFragment's layout into its fields and sends two kinds of user input back
 * to it. Item taps on the hot-topics grid go to OnTxtItemClick with the tapped position, and taps
 * on the bg_iv view go to onViewClicked. The constructor runs on the UI thread against the
 * inflated root view. unbind then nulls every field the constructor set, detaches both listeners,
 * and may be called only once.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.my.baseutils.widget.GridViewForScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept only so unbind can remove the item-click listener from the grid after the fragment's
   * field has been nulled.
   */
  private View hotsGvView;

  /**
   * Kept only so unbind can remove the click listener, because bg_iv has no field of its own in
   * the fragment.
   */
  private View bgIvView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment homeFragment, View source) {
    this.target = homeFragment;

    View view;
    // Each findRequiredViewAsType throws if the id is missing from source or the view is not of
    // the given class. The quoted text names the field in that error.
    homeFragment.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    homeFragment.mDotLl = Utils.findRequiredViewAsType(source, R.id.m_dot_ll, "field 'mDotLl'", LinearLayout.class);
    homeFragment.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.m_hots_gv, "field 'mHotsGv' and method 'OnTxtItemClick'");
    homeFragment.mHotsGv = Utils.castView(view, R.id.m_hots_gv, "field 'mHotsGv'", GridViewForScrollView.class);
    hotsGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on, so tapping the third cell calls OnTxtItemClick(2).
        homeFragment.OnTxtItemClick(p2);
      }
    });
    homeFragment.homeToolBar = Utils.findRequiredViewAsType(source, R.id.home_tool_bar, "field 'homeToolBar'", Toolbar.class);
    homeFragment.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'homeTabLayout'", MagicIndicator.class);
    homeFragment.homeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.home_refresh_layout, "field 'homeRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bg_iv, "method 'onViewClicked'");
    bgIvView = view;
    // The debouncing listener filters repeated quick taps before doClick forwards the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        homeFragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_content = null;
    target.mDotLl = null;
    target.mViewPager = null;
    target.mHotsGv = null;
    target.homeToolBar = null;
    target.homeTabLayout = null;
    target.homeRefreshLayout = null;

    ((AdapterView<?>) hotsGvView).setOnItemClickListener(null);
    hotsGvView = null;
    // Both listeners are removed through the saved views because the fragment's fields are already
    // null by this point, and bg_iv never had a field.
    bgIvView.setOnClickListener(null);
    bgIvView = null;
  }
}
