/*
 * Binds ChargeActivity's layout views into the activity's fields and sends clicks from six of them
 * to the activity's single onViewClicked handler. The views are found under either the window's
 * decor view or a given root. The constructor does all lookups and listener setup at once. unbind
 * reverses both steps: it nulls the activity fields and detaches every listener it set. Construct
 * it only after the layout exists, and call unbind at most once, because a second call throws.
 */
package com.bl.aixzd.xzui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bl.aixzd.R;
import com.my.baseutils.widget.CircleImageView;
import com.my.baseutils.widget.GradientView;
import com.my.baseutils.widget.GridViewForScrollView;

public class ChargeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Once unbind has run it is null, which is how unbind detects and rejects a
   * second call.
   */
  private ChargeActivity target;

  /**
   * Each of these six view fields keeps a clicked view only so unbind can detach its listener
   * later. The back button has no matching field on the activity, so backView is the only
   * reference to it.
   */
  private View headView;

  private View nameView;

  private View payView;

  private View membershipAgreementView;

  private View choiceView;

  private View backView;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(final ChargeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not under source. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.m_head_iv, "field 'mHeadIv' and method 'onViewClicked'");
    target.mHeadIv = Utils.castView(view, R.id.m_head_iv, "field 'mHeadIv'", CircleImageView.class);
    headView = view;
    // All six listeners forward to the same onViewClicked, which must tell the views apart by id.
    // The debouncing base class drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_name_tv, "field 'mNameTv' and method 'onViewClicked'");
    target.mNameTv = Utils.castView(view, R.id.m_name_tv, "field 'mNameTv'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views bound from here on get fields but no click handling. findRequiredViewAsType also
    // checks the view's class and fails on a mismatch.
    target.mBanTv = Utils.findRequiredViewAsType(source, R.id.m_ban_iv, "field 'mBanTv'", TextView.class);
    target.mVipTimeTv = Utils.findRequiredViewAsType(source, R.id.m_viptime_tv, "field 'mVipTimeTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVipGv = Utils.findRequiredViewAsType(source, R.id.m_vip_gv, "field 'mVipGv'", GridViewForScrollView.class);
    target.mCouponLl = Utils.findRequiredViewAsType(source, R.id.m_get_coupon_ll, "field 'mCouponLl'", LinearLayout.class);
    target.mCouponTimeTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'", CountdownView.class);
    target.mCouponPriceTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_price_tv, "field 'mCouponPriceTv'", TextView.class);
    target.mCouponNameTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_name_tv, "field 'mCouponNameTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.m_tip_tv, "field 'mTipTv'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.mUserEvaluationRv = Utils.findRequiredViewAsType(source, R.id.user_evaluation_rv, "field 'mUserEvaluationRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.m_pay_tv, "field 'mPayTv' and method 'onViewClicked'");
    target.mPayTv = Utils.castView(view, R.id.m_pay_tv, "field 'mPayTv'", GradientView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.membership_agreement_tv, "field 'mMembershipAgreementTv' and method 'onViewClicked'");
    target.mMembershipAgreementTv = Utils.castView(view, R.id.membership_agreement_tv, "field 'mMembershipAgreementTv'", TextView.class);
    membershipAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m_agree_iv, "field 'mChoiceIv' and method 'onViewClicked'");
    target.mChoiceIv = Utils.castView(view, R.id.m_agree_iv, "field 'mChoiceIv'", ImageView.class);
    choiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button is looked up without a cast into a field, since the activity keeps no
    // reference to it.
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
    ChargeActivity target = this.target;
    // Clearing this.target before anything else makes a second unbind throw here, instead of
    // failing later on the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets the inflated views be collected even if the activity
    // object outlives its window.
    target.mHeadIv = null;
    target.mNameTv = null;
    target.mBanTv = null;
    target.mVipTimeTv = null;
    target.mRootLl = null;
    target.mTitleTv = null;
    target.mVipGv = null;
    target.mCouponLl = null;
    target.mCouponTimeTv = null;
    target.mCouponPriceTv = null;
    target.mCouponNameTv = null;
    target.mTipTv = null;
    target.scrollview = null;
    target.mUserEvaluationRv = null;
    target.mPayTv = null;
    target.mMembershipAgreementTv = null;
    target.mChoiceIv = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // the captured target activity.
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    payView.setOnClickListener(null);
    payView = null;
    membershipAgreementView.setOnClickListener(null);
    membershipAgreementView = null;
    choiceView.setOnClickListener(null);
    choiceView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
