/*
 * Looks up the fragment's three annotated views into its fields and routes clicks on the rewrite
 * and save views to onViewClicked; unbind reverses all of it. The constructor needs the fragment's
 * inflated view, and unbind may run only once.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.bl.aixzd.R;

public class WriteResultFragment_ViewBinding implements Unbinder {
  private WriteResultFragment target;

  private View rewriteView;

  private View saveView;

  @UiThread
  public WriteResultFragment_ViewBinding(final WriteResultFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is absent from the
    // layout, instead of leaving the field null.
    target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.m_topic_tv, "field 'mTopicTv'", TextView.class);
    target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.m_number_tv, "field 'mNumberTv'", TextView.class);
    target.mArticleLv = Utils.findRequiredViewAsType(source, R.id.m_article_lv, "field 'mArticleLv'", ListView.class);
    view = Utils.findRequiredView(source, R.id.m_rewrite_tv, "method 'onViewClicked'");
    rewriteView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
    saveView = view;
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
    WriteResultFragment target = this.target;
    // A second call throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopicTv = null;
    target.mNumberTv = null;
    target.mArticleLv = null;

    // Clearing the listeners drops the anonymous classes that hold the fragment, so these views no
    // longer reference it.
    rewriteView.setOnClickListener(null);
    rewriteView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
