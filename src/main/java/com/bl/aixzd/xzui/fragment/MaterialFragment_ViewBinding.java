package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.aixzd.R;
import com.my.baseutils.widget.GridViewForScrollView;

public class MaterialFragment_ViewBinding implements Unbinder {
  private MaterialFragment target;

  /**
   * Each of these four views is kept here so unbind can remove its listener. The target has no
   * field for the two "more" views.
   */
  private View toolsGvView;

  private View txtGvView;

  private View moreTvView;

  private View moreTv2View;

  @UiThread
  public MaterialFragment_ViewBinding(final MaterialFragment target, View source) {
    this.target = target;

    View view;
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.m_tools_gv, "field 'mToolsGv' and method 'OnToolsItemClick'");
    target.mToolsGv = Utils.castView(view, R.id.m_tools_gv, "field 'mToolsGv'", GridViewForScrollView.class);
    toolsGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnToolsItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_txt_gv, "field 'mTxtGv' and method 'OnTxtItemClick'");
    target.mTxtGv = Utils.castView(view, R.id.m_txt_gv, "field 'mTxtGv'", GridViewForScrollView.class);
    txtGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnTxtItemClick(position);
      }
    });
    // This view is looked up only for its click handler and is not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.m_more_tv, "method 'onViewClicked'");
    moreTvView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after an accepted one, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_more_tv2, "method 'onViewClicked'");
    moreTv2View = view;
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
    MaterialFragment target = this.target;
    // The first unbind nulls target, so a repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mToolsGv = null;
    target.mTxtGv = null;

    ((AdapterView<?>) toolsGvView).setOnItemClickListener(null);
    toolsGvView = null;
    ((AdapterView<?>) txtGvView).setOnItemClickListener(null);
    txtGvView = null;
    moreTvView.setOnClickListener(null);
    moreTvView = null;
    moreTv2View.setOnClickListener(null);
    moreTv2View = null;
  }
}
