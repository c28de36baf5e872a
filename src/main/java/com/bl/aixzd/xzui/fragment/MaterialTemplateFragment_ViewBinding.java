package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class MaterialTemplateFragment_ViewBinding implements Unbinder {
  private MaterialTemplateFragment target;

  /**
   * Kept here so unbind can detach the listener after the target's field is nulled.
   */
  private View toolsGvView;

  @UiThread
  public MaterialTemplateFragment_ViewBinding(final MaterialTemplateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.m_tools_gv, "field 'mToolsGv' and method 'OnToolsItemClick'");
    target.mToolsGv = Utils.castView(view, R.id.m_tools_gv, "field 'mToolsGv'", GridView.class);
    // The anonymous listener captures target, so the grid holds the fragment until unbind clears
    // it.
    toolsGvView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.OnToolsItemClick(position);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaterialTemplateFragment target = this.target;
    // The first unbind nulls target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolsGv = null;

    ((AdapterView<?>) toolsGvView).setOnItemClickListener(null);
    toolsGvView = null;
  }
}
