/*
 * Binds CreaterFragment's five annotated view fields to views in an inflated layout and clears
 * them again on unbind. The constructor looks up each id in the source view and casts the result
 * to the field's type. unbind nulls every field and drops the fragment reference, so a second call
 * fails.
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
import com.zhouwei.mzbanner.MZBannerView;

public class CreaterFragment_ViewBinding implements Unbinder {
  private CreaterFragment target;

  @UiThread
  public CreaterFragment_ViewBinding(CreaterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", ImageButton.class);
    target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.Gallery, "field 'bannerView'", MZBannerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreaterFragment target = this.target;
    // target is cleared below, so a repeated unbind reaches this throw rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to views after its layout is gone.
    target.mSlideTab = null;
    target.mViewPager = null;
    target.mSearchEt = null;
    target.mContentLl = null;
    target.bannerView = null;
  }
}
