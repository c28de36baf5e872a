/*
 * Looks up five views of WriteResultActivity's layout by resource ID and stores them in the
 * activity's fields when the binding is constructed. unbind later sets those same fields to null
 * so the activity no longer holds the views. The views must exist in the source view when the
 * binding is built, and unbind may run only once per binding.
 */
package com.bl.aixzd.xzui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class WriteResultActivity_ViewBinding implements Unbinder {
  private WriteResultActivity target;

  @UiThread
  public WriteResultActivity_ViewBinding(WriteResultActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteResultActivity_ViewBinding(WriteResultActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the quoted field if the ID is missing or the view
    // has a different type.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteResultActivity target = this.target;
    // A second call to unbind fails here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mBackIv = null;
    target.mTitleTv = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
