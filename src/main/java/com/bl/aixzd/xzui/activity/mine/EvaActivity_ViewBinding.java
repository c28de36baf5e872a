/*
 * Binds EvaActivity's input, limit text and rating bar into its fields. It gives the m_eva_tv and
 * m_back_iv views debounced listeners that call onViewClicked with the clicked view, and keeps
 * both views so unbind can detach them. unbind nulls target first, so it can run only once.
 */
package com.bl.aixzd.xzui.activity.mine;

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
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

/**
 * Binds EvaActivity's fields and routes the submit and back clicks to onViewClicked.
 */
public class EvaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private EvaActivity target;

  /**
   * The m_eva_tv view, kept only so unbind can remove its listener.
   */
  private View evaView;

  /**
   * The m_back_iv view, kept for the same reason.
   */
  private View backView;

  @UiThread
  public EvaActivity_ViewBinding(EvaActivity target) {
    // Uses the decor view as the root, so ids are looked up across the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaActivity_ViewBinding(final EvaActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is of another type, so a layout
    // mismatch fails at binding time and not at first use. The quoted text appears only in that
    // error.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
    target.mLimitTv = Utils.findRequiredViewAsType(source, R.id.m_limit_tv, "field 'mLimitTv'", TextView.class);
    target.mEvaStar = Utils.findRequiredViewAsType(source, R.id.m_eva_star, "field 'mEvaStar'", SimpleRatingBar.class);
    view = Utils.findRequiredView(source, R.id.m_eva_tv, "method 'onViewClicked'");
    evaView = view;
    // Both listeners call the same onViewClicked, which must tell submit from back by the view's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    EvaActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The five fields are nulled so the activity no longer holds views of a torn-down layout.
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mInputEt = null;
    target.mLimitTv = null;
    target.mEvaStar = null;

    // Removing the listeners stops the views from keeping the activity reachable through the
    // anonymous classes.
    evaView.setOnClickListener(null);
    evaView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
