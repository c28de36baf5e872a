/*
 * Connects a MineFragment to the views of its inflated layout, then undoes that link on unbind.
 * The constructor finds each required view by resource id and stores it in the fragment's field,
 * cast to that field's type. Five views get click listeners that all call the fragment's
 * onViewClicked. Those five views are also kept in private fields so unbind can detach their
 * listeners. unbind can succeed only once, because it clears target and refuses to run when target
 * is already null.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.my.baseutils.widget.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards means the bindings are cleared.
   */
  private MineFragment target;

  /**
   * Kept only so unbind can remove this view's listener; the other View fields below serve the
   * same purpose.
   */
  private View headIvView;

  private View detailsTvView;

  private View chargeIvView;

  private View userinfoLlView;

  private View chargeLlView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.m_head_iv, "field 'mHeadIv' and method 'onViewClicked'");
    target.mHeadIv = Utils.castView(view, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    headIvView = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // pending, so a quick double tap runs doClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call this same method with the clicked view, so onViewClicked must
        // tell the views apart from its argument.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType also throws if the found view is not an instance of the given class.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    target.mUserinfoTv = Utils.findRequiredViewAsType(source, R.id.m_userinfo_tv, "field 'mUserinfoTv'", TextView.class);
    target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
    target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.m_details_tv, "field 'mDetailsTv' and method 'onViewClicked'");
    target.mDetailsTv = Utils.castView(view, R.id.m_details_tv, "field 'mDetailsTv'", TextView.class);
    detailsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mChargeRv = Utils.findRequiredViewAsType(source, R.id.charge_rv, "field 'mChargeRv'", RecyclerView.class);
    target.limitedNum = Utils.findRequiredViewAsType(source, R.id.limited_num, "field 'limitedNum'", LinearLayout.class);
    target.freeNum = Utils.findRequiredViewAsType(source, R.id.free_num, "field 'freeNum'", TextView.class);
    target.infiniteNum = Utils.findRequiredViewAsType(source, R.id.infinite_num, "field 'infiniteNum'", TextView.class);
    target.freeText = Utils.findRequiredViewAsType(source, R.id.free_text, "field 'freeText'", TextView.class);
    // Only a listener is attached here; the fragment keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.m_charge_iv, "method 'onViewClicked'");
    chargeIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_userinfo_ll, "method 'onViewClicked'");
    userinfoLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_charge_ll, "method 'onViewClicked'");
    chargeLlView = view;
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
    MineFragment target = this.target;
    // A second unbind, or one after clearing, fails here instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so any later call hits the guard above.
    this.target = null;

    // Nulling these fields lets the views be freed while the fragment object itself stays alive.
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mUserinfoTv = null;
    target.mVipTimeTv = null;
    target.mBanTv = null;
    target.mDetailsTv = null;
    target.mChargeRv = null;
    target.limitedNum = null;
    target.freeNum = null;
    target.infiniteNum = null;
    target.freeText = null;

    // Removing each listener drops the anonymous class's reference back to the fragment.
    headIvView.setOnClickListener(null);
    headIvView = null;
    detailsTvView.setOnClickListener(null);
    detailsTvView = null;
    chargeIvView.setOnClickListener(null);
    chargeIvView = null;
    userinfoLlView.setOnClickListener(null);
    userinfoLlView = null;
    chargeLlView.setOnClickListener(null);
    chargeLlView = null;
  }
}
