/*
 * Connects rvCreateSort and mEmptyLl in a SortFragment layout to their fields by id. unbind nulls
 * both fields and throws if the bindings were already cleared.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class SortFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. While it is null, any further unbind call throws.
   */
  private SortFragment target;

  @UiThread
  public SortFragment_ViewBinding(SortFragment target, View source) {
    this.target = target;

    target.rvCreateSort = Utils.findRequiredViewAsType(source, R.id.rv_create_sort, "field 'rvCreateSort'", RecyclerView.class);
    target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.empty_ll, "field 'mEmptyLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields, which makes unbind a one-time operation.
    this.target = null;

    target.rvCreateSort = null;
    target.mEmptyLl = null;
  }
}
