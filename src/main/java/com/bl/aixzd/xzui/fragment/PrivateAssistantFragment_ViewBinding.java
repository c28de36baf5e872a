/*
 * Connects the views of a PrivateAssistantFragment's inflated layout to its fields, and later
 * releases them. The constructor finds each view by id inside source and stores it on the target
 * as the expected class. unbind nulls the same fields and can succeed only once.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

public class PrivateAssistantFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the bindings have already
   * been released.
   */
  private PrivateAssistantFragment target;

  @UiThread
  public PrivateAssistantFragment_ViewBinding(PrivateAssistantFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted field name appears in that error message.
    target.mHomeAppBarLayout = Utils.findRequiredViewAsType(source, R.id.home_app_bar_layout, "field 'mHomeAppBarLayout'", AppBarLayout.class);
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", ImageButton.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateAssistantFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call fails on the null check
    // above instead of running again.
    this.target = null;

    target.mHomeAppBarLayout = null;
    target.mSlideTab = null;
    target.mViewPager = null;
    target.mSearchEt = null;
    target.mContentLl = null;
  }
}
