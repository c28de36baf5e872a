/*
 * Binds AboutActivity's views into its fields and gives every id in CLICKS a debounced listener
 * that calls onViewClicked with the clicked view. The views are kept in clickViews at the same
 * index as their ids, so unbind can detach each listener. Binding ends at the first id that is
 * missing from the layout or has the wrong type, because the lookup throws. unbind clears target
 * first, so a second call throws.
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

/**
 * Binds AboutActivity's fields and routes the clicks of its rows, links, back button and logo to
 * onViewClicked.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Adding an id here is enough to route its clicks to onViewClicked; the loop and unbind size
   * themselves from this array.
   */
  private static final int[] CLICKS = {R.id.icp_tv, R.id.lin_personal_msg_list, R.id.m_contact_ll, R.id.m_eva_ll,
      R.id.m_privacy_ll, R.id.m_user_statement_ll, R.id.m_publicity_ll, R.id.m_version_ll, R.id.m_back_iv,
      R.id.m_feedback_ll, R.id.logo};

  private AboutActivity target;

  /**
   * Index i holds the view for CLICKS[i] until unbind nulls it.
   */
  private final View[] clickViews = new View[CLICKS.length];

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Looks up ids from the decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
    target.mVersionNumTv = Utils.findRequiredViewAsType(source, R.id.m_version_num_tv, "field 'mVersionNumTv'", TextView.class);
    target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
    // These three views are also in CLICKS, so the loop below looks each one up a second time to
    // attach its click listener.
    target.linPersonalMsgList = Utils.findRequiredViewAsType(source, R.id.lin_personal_msg_list, "field 'linPersonalMsgList' and method 'onViewClicked'", LinearLayout.class);
    target.mPublicityLl = Utils.findRequiredViewAsType(source, R.id.m_publicity_ll, "field 'mPublicityLl' and method 'onViewClicked'", LinearLayout.class);
    target.mVersionLl = Utils.findRequiredViewAsType(source, R.id.m_version_ll, "field 'mVersionLl' and method 'onViewClicked'", LinearLayout.class);
    for (int i = 0; i < CLICKS.length; i++) {
      View view = Utils.findRequiredView(source, CLICKS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // Each listener is its own debounced instance, but all of them call the same onViewClicked,
      // which tells them apart by the view passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing target right after the check makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;
    target.mVersionNumTv = null;
    target.mRootLl = null;
    target.linPersonalMsgList = null;
    target.mPublicityLl = null;
    target.mVersionLl = null;

    // Every listener is removed so the views no longer keep the activity reachable after unbind.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
