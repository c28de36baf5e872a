/*
 * Connects HistoryRecordsAIDrawFragment's three view fields to views in its inflated layout and
 * later clears them. The constructor looks each view up by id and fails, naming the field, if the
 * view is missing or of the wrong type. unbind nulls the fields and works once per binding.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryRecordsAIDrawFragment_ViewBinding implements Unbinder {
  private HistoryRecordsAIDrawFragment target;

  @UiThread
  public HistoryRecordsAIDrawFragment_ViewBinding(HistoryRecordsAIDrawFragment target,
      View source) {
    this.target = target;

    target.mAiDrawRv = Utils.findRequiredViewAsType(source, R.id.ai_draw_rv, "field 'mAiDrawRv'", RecyclerView.class);
    target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.draw_list_refresh_layout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    target.mEmptyIv = Utils.findRequiredViewAsType(source, R.id.empty_iv, "field 'mEmptyIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryRecordsAIDrawFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAiDrawRv = null;
    target.mRefreshlayout = null;
    target.mEmptyIv = null;
  }
}
