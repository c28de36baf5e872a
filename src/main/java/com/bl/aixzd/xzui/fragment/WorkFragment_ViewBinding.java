/*
 * Connects WorkFragment's annotated fields and its click handler to the inflated layout, the way
 * ButterKnife binding classes do. The constructor looks up both RecyclerViews and the search
 * field, and fails if an id is missing or has the wrong type. Search clicks go through a
 * debouncing listener to onViewClicked. unbind releases these references and may run only once.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View viewSearchEt;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    View view;
    target.mHotRv = Utils.findRequiredViewAsType(source, R.id.hot_rv, "field 'mHotRv'", RecyclerView.class);
    target.mInCommonUseRv = Utils.findRequiredViewAsType(source, R.id.in_common_use_rv, "field 'mInCommonUseRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_et, "method 'onViewClicked'");
    viewSearchEt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHotRv = null;
    target.mInCommonUseRv = null;

    viewSearchEt.setOnClickListener(null);
    viewSearchEt = null;
  }
}
