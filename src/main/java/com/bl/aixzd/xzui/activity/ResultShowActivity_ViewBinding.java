/*
 * Connects a ResultShowActivity to its layout. The constructor looks up each view by id under a
 * root view and stores it in the activity's fields. For six clickable views it also installs a
 * debouncing listener that forwards the click to the activity's onViewClicked. It keeps its own
 * references to those six views, so unbind can later detach their listeners and clear every field
 * it filled; unbind may be called only once.
 */
package com.bl.aixzd.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bl.aixzd.R;
import com.bl.aixzd.camera.StreamEditText;

public class ResultShowActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already cleared.
   */
  private ResultShowActivity target;

  /**
   * Each of these view fields is kept only so that unbind can remove the listener set on it.
   */
  private View exportView;

  private View saveView;

  private View secondaryCreationView;

  private View copyView;

  private View copyTvView;

  private View backView;

  @UiThread
  public ResultShowActivity_ViewBinding(ResultShowActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultShowActivity_ViewBinding(final ResultShowActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or has the wrong type; the quoted
    // description names the field for that error message.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
    target.mResultNumTv = Utils.findRequiredViewAsType(source, R.id.m_result_num_tv, "field 'mResultNumTv'", TextView.class);
    View view;
    // Looked up as a plain View first, so the same object serves both as the field value and as
    // the listener host saved in exportView.
    view = Utils.findRequiredView(source, R.id.export_ll, "field 'exportLl' and method 'onViewClicked'");
    target.exportLl = Utils.castView(view, R.id.export_ll, "field 'exportLl'", LinearLayout.class);
    exportView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap runs onViewClicked once; all
    // six listeners call that same method with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_ll, "field 'saveLl' and method 'onViewClicked'");
    target.saveLl = Utils.castView(view, R.id.save_ll, "field 'saveLl'", LinearLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.secondary_creation_ll, "field 'secondaryCreationLl' and method 'onViewClicked'");
    target.secondaryCreationLl = Utils.castView(view, R.id.secondary_creation_ll, "field 'secondaryCreationLl'", LinearLayout.class);
    secondaryCreationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_ll, "field 'copyLl' and method 'onViewClicked'");
    target.copyLl = Utils.castView(view, R.id.copy_ll, "field 'copyLl'", LinearLayout.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_copy, "field 'mCopyTv' and method 'onViewClicked'");
    target.mCopyTv = Utils.castView(view, R.id.m_copy, "field 'mCopyTv'", TextView.class);
    copyTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
    target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
    target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
    // The back button is bound for its click only, and no activity field receives it.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultShowActivity target = this.target;
    // A second unbind fails here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mResultTv = null;
    target.mResultNumTv = null;
    target.exportLl = null;
    target.saveLl = null;
    target.secondaryCreationLl = null;
    target.copyLl = null;
    target.mCopyTv = null;
    target.mOriginalityTv = null;
    target.mCompareTv = null;
    target.mBottomLl = null;
    target.mLottieAnimationView = null;
    target.mNestedScrollView = null;

    // Removing the listeners matters because each anonymous listener holds the activity, and a
    // view that outlives it would otherwise keep it reachable.
    exportView.setOnClickListener(null);
    exportView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    secondaryCreationView.setOnClickListener(null);
    secondaryCreationView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    copyTvView.setOnClickListener(null);
    copyTvView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
