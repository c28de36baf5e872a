/*
 * Binds an AiDrawFragment's tab indicator, toolbar, pager and app bar from the inflated view. Taps
 * on the text-to-image, image-to-image and back views go to the fragment's single onViewClicked,
 * which must branch on the view. The three click views are kept here only so unbind can clear
 * their listeners. unbind may run once and nulls the fragment's fields.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.bl.aixzd.R;
import com.google.android.material.appbar.AppBarLayout;
import net.lucode.hackware.magicindicator.MagicIndicator;

public class AiDrawFragment_ViewBinding implements Unbinder {
  private AiDrawFragment target;

  private View viewIvTextToImg;
  private View viewIvImgToImg;
  private View viewMBackIv;

  @UiThread
  public AiDrawFragment_ViewBinding(final AiDrawFragment target, View source) {
    this.target = target;

    // One local is reused for each click view in turn; its value is copied into a field before the
    // next lookup replaces it.
    View view;
    // Each lookup throws when the id is missing or the view is not of the named class, so layout
    // and field types must match.
    target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'homeTabLayout'", MagicIndicator.class);
    target.homeToolBar = Utils.findRequiredViewAsType(source, R.id.home_tool_bar, "field 'homeToolBar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_view_pager, "field 'mViewPager'", ViewPager.class);
    target.mHomeAppBarLayout = Utils.findRequiredViewAsType(source, R.id.home_app_bar_layout, "field 'mHomeAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_text_to_img, "method 'onViewClicked'");
    viewIvTextToImg = view;
    // Debounced: a tap that comes before the previous one has been delivered is dropped, so one
    // double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_to_img, "method 'onViewClicked'");
    viewIvImgToImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewMBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiDrawFragment target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTabLayout = null;
    target.homeToolBar = null;
    target.mViewPager = null;
    target.mHomeAppBarLayout = null;

    // Clearing the listeners releases the fragment, which every anonymous listener reaches through
    // target.
    viewIvTextToImg.setOnClickListener(null);
    viewIvTextToImg = null;
    viewIvImgToImg.setOnClickListener(null);
    viewIvImgToImg = null;
    viewMBackIv.setOnClickListener(null);
    viewMBackIv = null;
  }
}
