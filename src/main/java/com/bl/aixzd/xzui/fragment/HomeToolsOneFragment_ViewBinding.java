/*
 * Binds the tools grid of HomeToolsOneFragment and forwards its item taps, by position, to
 * OnToolsItemClick. unbind clears the field and the listener, and may be called only once per
 * binding.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.my.baseutils.widget.GridViewForScrollView;

public class HomeToolsOneFragment_ViewBinding implements Unbinder {
  private HomeToolsOneFragment target;

  /**
   * Saved so unbind can detach the listener after the fragment's field has been nulled.
   */
  private View toolsGvView;

  @UiThread
  public HomeToolsOneFragment_ViewBinding(final HomeToolsOneFragment homeFragment, View source) {
    this.target = homeFragment;

    View view;
    view = Utils.findRequiredView(source, R.id.m_tools_gv, "field 'mToolsGv' and method 'OnToolsItemClick'");
    // castView throws if the view with this id is not a GridViewForScrollView.
    homeFragment.mToolsGv = Utils.castView(view, R.id.m_tools_gv, "field 'mToolsGv'", GridViewForScrollView.class);
    toolsGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is forwarded, so tapping the first cell calls OnToolsItemClick(0).
        homeFragment.OnToolsItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeToolsOneFragment target = this.target;
    // Throws on a second call, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolsGv = null;

    ((AdapterView<?>) toolsGvView).setOnItemClickListener(null);
    toolsGvView = null;
  }
}
