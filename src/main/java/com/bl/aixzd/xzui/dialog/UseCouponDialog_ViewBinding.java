/*
 * Connects a UseCouponDialog to its layout. The constructor looks up each required view and stores
 * it in the dialog's fields. It also gives every id in CLICKS a debounced listener that forwards
 * to the dialog's onClick, which must tell the views apart by id. unbind undoes all of this once,
 * clearing both fields and listeners. A missing view, or one of the wrong type, makes the
 * constructor throw.
 */
package com.bl.aixzd.xzui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bl.aixzd.R;
import com.my.baseutils.widget.GradientView;

/**
 * Binds UseCouponDialog's fields and routes the pay-way rows, buy, tick, agreement and close
 * clicks to onClick.
 */
public class UseCouponDialog_ViewBinding implements Unbinder {
  /**
   * Ids whose taps reach onClick; buy, tick and agreement are also bound as fields, so those three
   * views are looked up twice.
   */
  private static final int[] CLICKS = {R.id.m_alipay_ll, R.id.m_buy_tv, R.id.m_wechat_ll, R.id.m_close_iv,
      R.id.m_choice_iv, R.id.m_xieyi_tv};

  private UseCouponDialog target;

  /**
   * Parallel to CLICKS: slot i holds the view found for CLICKS[i], kept only so unbind can remove
   * its listener.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public UseCouponDialog_ViewBinding(UseCouponDialog target) {
    // Uses the dialog's decor view as the root of every lookup, so the whole content set on the
    // dialog is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCouponDialog_ViewBinding(final UseCouponDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view is not of the
    // given class, so layout and field types must agree.
    target.mAlipayIv = Utils.findRequiredViewAsType(source, R.id.m_alipay_iv, "field 'mAlipayIv'", ImageView.class);
    target.mBuyTv = Utils.findRequiredViewAsType(source, R.id.m_buy_tv, "field 'mBuyTv' and method 'onClick'", GradientView.class);
    target.mChoiceIv = Utils.findRequiredViewAsType(source, R.id.m_choice_iv, "field 'mChoiceIv' and method 'onClick'", ImageView.class);
    target.mWechatIv = Utils.findRequiredViewAsType(source, R.id.m_wechat_iv, "field 'mWechatIv'", ImageView.class);
    target.mXieyiTv = Utils.findRequiredViewAsType(source, R.id.m_xieyi_tv, "field 'mXieyiTv' and method 'onClick'", TextView.class);
    target.mCouponTimeTv = Utils.findRequiredViewAsType(source, R.id.m_coupon_time_tv, "field 'mCouponTimeTv'", CountdownView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.m_price_tv, "field 'mPriceTv'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.m_discount_tv, "field 'mDiscountTv'", TextView.class);
    target.mDiscountPriceTv = Utils.findRequiredViewAsType(source, R.id.m_discount_price_tv, "field 'mDiscountPriceTv'", TextView.class);
    target.mOldPriceTv = Utils.findRequiredViewAsType(source, R.id.m_old_price_tv, "field 'mOldPriceTv'", TextView.class);
    target.originalPriceTv = Utils.findRequiredViewAsType(source, R.id.original_price_tv, "field 'originalPriceTv'", TextView.class);
    // Each forwarding listener is a DebouncingOnClickListener, which drops a tap that comes before
    // the previous one has been delivered, so a quick double tap on buy reaches onClick once.
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onClick'");
      clickViews[i] = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCouponDialog target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlipayIv = null;
    target.mBuyTv = null;
    target.mChoiceIv = null;
    target.mWechatIv = null;
    target.mXieyiTv = null;
    target.mCouponTimeTv = null;
    target.mPriceTv = null;
    target.mDiscountTv = null;
    target.mDiscountPriceTv = null;
    target.mOldPriceTv = null;
    target.originalPriceTv = null;

    // Listeners are removed as well as references, since each anonymous listener holds the dialog
    // through target.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
