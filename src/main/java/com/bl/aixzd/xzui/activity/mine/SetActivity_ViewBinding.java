/*
 * Connects SetActivity's annotated fields and its click handler to a view tree. The constructor
 * finds each required view by id, assigns the four fields and gives six views a
 * DebouncingOnClickListener that forwards to onViewClicked. It keeps the six clickable views so
 * that unbind() can later remove their listeners and clear every reference. The single-argument
 * constructor searches the window's decor view, so the activity's layout must already be set when
 * it runs.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.my.baseutils.widget.GradientView;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null marks bindings that are already cleared.
   */
  private SetActivity target;

  /**
   * Clickable views are kept only so unbind() can detach their listeners.
   */
  private View viewBack;

  private View viewOutLogin;

  private View viewClear;

  private View viewUnregister;

  private View viewReset;

  private View viewWithdraw;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has the wrong type, this throws an exception whose message
    // names the field.
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    // A single lookup serves both the field and the click listener; the description names both for
    // error messages.
    view = Utils.findRequiredView(source, R.id.m_out_login_tv, "field 'mOutLoginTv' and method 'onViewClicked'");
    target.mOutLoginTv = Utils.castView(view, R.id.m_out_login_tv, "field 'mOutLoginTv'", GradientView.class);
    viewOutLogin = view;
    // Debouncing drops quick repeat clicks, so a double tap cannot, for example, open two reset
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_unregister_ll, "field 'mUnregisterLl' and method 'onViewClicked'");
    target.mUnregisterLl = Utils.castView(view, R.id.m_unregister_ll, "field 'mUnregisterLl'", LinearLayout.class);
    viewUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has no field; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_reset_ll, "method 'onViewClicked'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_clear_ll, "method 'onViewClicked'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_withdraw_ll, "method 'onViewClicked'");
    viewWithdraw = view;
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
    SetActivity target = this.target;
    // Calling unbind a second time throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootLl = null;
    target.mTitleTv = null;
    target.mOutLoginTv = null;
    target.mUnregisterLl = null;

    // Removing each listener breaks the link from the view back to the activity, so a view that
    // outlives the activity cannot call onViewClicked on it.
    viewOutLogin.setOnClickListener(null);
    viewOutLogin = null;
    viewUnregister.setOnClickListener(null);
    viewUnregister = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewWithdraw.setOnClickListener(null);
    viewWithdraw = null;
  }
}
