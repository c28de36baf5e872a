/*
 * Connects the RecyclerView in a PrivateAssistantSortFragment layout to its mRecyclerView field.
 * unbind clears that field and throws if it is called a second time.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class PrivateAssistantSortFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. This is what the already-cleared check relies on.
   */
  private PrivateAssistantSortFragment target;

  @UiThread
  public PrivateAssistantSortFragment_ViewBinding(PrivateAssistantSortFragment target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateAssistantSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
