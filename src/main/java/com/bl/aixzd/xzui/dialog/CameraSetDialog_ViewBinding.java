/*
 * Binds CameraSetDialog's annotated fields and click handler by hand in the form ButterKnife uses.
 * The constructor looks up each required id under the source view, casts it, assigns it to the
 * dialog's field, and routes clicks on the two mode labels to onViewClicked. unbind clears those
 * fields and detaches the click listeners, and it may run only once.
 */
package com.bl.aixzd.xzui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class CameraSetDialog_ViewBinding implements Unbinder {
  private CameraSetDialog target;

  /**
   * These references are kept only so that unbind can remove the click listeners it set.
   */
  private View mindView;
  private View regularView;

  @UiThread
  public CameraSetDialog_ViewBinding(CameraSetDialog target) {
    // The window's decor view is the lookup root, so the dialog must have a window and its content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraSetDialog_ViewBinding(final CameraSetDialog target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception thrown when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.m_mind_tv, "field 'mMindTv' and method 'onViewClicked'");
    target.mMindTv = Utils.castView(view, R.id.m_mind_tv, "field 'mMindTv'", TextView.class);
    mindView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_regular_tv, "field 'mRegularTv' and method 'onViewClicked'");
    target.mRegularTv = Utils.castView(view, R.id.m_regular_tv, "field 'mRegularTv'", TextView.class);
    regularView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSpeedTv = Utils.findRequiredViewAsType(source, R.id.m_speed_tv, "field 'mSpeedTv'", TextView.class);
    target.mSlowTv = Utils.findRequiredViewAsType(source, R.id.m_slow_tv, "field 'mSlowTv'", TextView.class);
    target.mSpeedBar = Utils.findRequiredViewAsType(source, R.id.m_speed_sb, "field 'mSpeedBar'", SeekBar.class);
    target.mSpeed2Bar = Utils.findRequiredViewAsType(source, R.id.m_speed2_sb, "field 'mSpeed2Bar'", SeekBar.class);
    target.mFastTv = Utils.findRequiredViewAsType(source, R.id.m_fast_tv, "field 'mFastTv'", TextView.class);
    target.mFontBar = Utils.findRequiredViewAsType(source, R.id.m_font_sb, "field 'mFontBar'", AppCompatSeekBar.class);
    target.mColorRv = Utils.findRequiredViewAsType(source, R.id.m_color_rv, "field 'mColorRv'", RecyclerView.class);
    target.mBackgroundBar = Utils.findRequiredViewAsType(source, R.id.m_backgroud_sb, "field 'mBackgroundBar'", AppCompatSeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraSetDialog target = this.target;
    // target doubles as the bound flag. It is nulled first, so a second unbind fails here instead
    // of touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMindTv = null;
    target.mRegularTv = null;
    target.mSpeedTv = null;
    target.mSlowTv = null;
    target.mSpeedBar = null;
    target.mSpeed2Bar = null;
    target.mFastTv = null;
    target.mFontBar = null;
    target.mColorRv = null;
    target.mBackgroundBar = null;

    mindView.setOnClickListener(null);
    mindView = null;
    regularView.setOnClickListener(null);
    regularView = null;
  }
}
