/*
 * Binds ReWriteActivity's views into its fields and routes clicks back to it: grid item clicks go
 * to onSizeItemClick with the position, and clicks on the back, random and commit views go to
 * onViewClicked. The view of each listener is kept in a field so that unbind can detach the
 * listener and null the activity's fields. unbind works only once, because target is cleared as
 * its first step.
 */
package com.bl.aixzd.xzui.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.my.baseutils.widget.GridViewForScrollView;

public class ReWriteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses this to detect a second call.
   */
  private ReWriteActivity target;

  /**
   * Kept only so unbind can remove the item listener; the back, random and commit fields below
   * serve the same purpose for their click listeners.
   */
  private View sizeGv;

  private View backIv;

  private View randomTv;

  private View commitTv;

  @UiThread
  public ReWriteActivity_ViewBinding(ReWriteActivity activity) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ReWriteActivity_ViewBinding(final ReWriteActivity activity, View source) {
    this.target = activity;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change that drops or retypes one of these views fails here at binding time. The
    // quoted text is used only in that error message.
    activity.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    activity.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    activity.mTitleEt = Utils.findRequiredViewAsType(source, R.id.m_title_et, "field 'mTitleEt'", EditText.class);
    activity.mContentEt = Utils.findRequiredViewAsType(source, R.id.m_content_et, "field 'mContentEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.m_size_gv, "field 'mSizeGv' and method 'onSizeItemClick'");
    activity.mSizeGv = Utils.castView(view, R.id.m_size_gv, "field 'mSizeGv'", GridViewForScrollView.class);
    sizeGv = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
        activity.onSizeItemClick(position);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backIv = view;
    // DebouncingOnClickListener ignores a click that follows another before the previous one has
    // finished, so a double tap on back, random or commit calls onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.m_commit_tv, "method 'onViewClicked'");
    commitTv = view;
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
    ReWriteActivity activity = target;
    // A second unbind throws instead of detaching listeners again.
    if (activity == null) {
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to views of a layout that is being torn
    // down.
    activity.mRootLl = null;
    activity.mTitleTv = null;
    activity.mTitleEt = null;
    activity.mContentEt = null;
    activity.mSizeGv = null;

    ((AdapterView<?>) sizeGv).setOnItemClickListener(null);
    sizeGv = null;
    backIv.setOnClickListener(null);
    backIv = null;
    randomTv.setOnClickListener(null);
    randomTv = null;
    commitTv.setOnClickListener(null);
    commitTv = null;
  }
}
