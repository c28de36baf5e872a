/*
 * Connects a ReParagraphActivity's views to its fields and click handler, and releases them again.
 * The constructor looks up the root layout, title text and input field by id and assigns them to
 * the activity. It then gives the cancel, commit and random views a debouncing click listener that
 * forwards to activity.onViewClicked. Those three views are kept in fields here so unbind can
 * detach their listeners later. unbind clears the activity fields and listeners; calling it a
 * second time throws IllegalStateException.
 */
package com.bl.aixzd.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class ReParagraphActivity_ViewBinding implements Unbinder {
  private ReParagraphActivity target;

  private View cancelTv;

  private View commitTv;

  private View randomTv;

  @UiThread
  public ReParagraphActivity_ViewBinding(ReParagraphActivity activity) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReParagraphActivity_ViewBinding(final ReParagraphActivity activity, View source) {
    this.target = activity;

    // Each lookup is required, and the quoted text names the field or method in the error raised
    // when the view is absent.
    activity.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_cancle_tv, "method 'onViewClicked'");
    cancelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "method 'onViewClicked'");
    commitTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_random_tv, "method 'onViewClicked'");
    randomTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReParagraphActivity activity = target;
    if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before releasing anything makes any later unbind call fail at the check
    // above.
    this.target = null;

    activity.mRootLl = null;
    activity.mTitleTv = null;
    activity.mInputEt = null;

    cancelTv.setOnClickListener(null);
    cancelTv = null;

    commitTv.setOnClickListener(null);
    commitTv = null;

    randomTv.setOnClickListener(null);
    randomTv = null;
  }
}
