/*
 * Connects TaskFragment to its inflated layout and undoes that connection. The constructor finds
 * each required view by id and writes it into the fragment's fields. It gives each clickable row a
 * debouncing listener that forwards to the fragment's onClick, and keeps that row in a field here.
 * unbind uses those fields to detach the listeners and null everything. It can succeed only once
 * per instance.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class TaskFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are already cleared.
     */
    private TaskFragment target;

    /**
     * These row references are kept only so unbind can remove their listeners, since the fragment
     * holds none of them except the membership row.
     */
    private View vipView;
    private View shareView;
    private View videoView;
    private View earnView;
    private View followView;

    @UiThread
    public TaskFragment_ViewBinding(final TaskFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mBackIv = Utils.findRequiredViewAsType(source, R.id.m_back_iv, "field 'mBackIv'", ImageView.class);
        target.mVideoTipTv = Utils.findRequiredViewAsType(source, R.id.m_video_tip_tv, "field 'mVideoTipTv'", TextView.class);

        // The membership row is both a field and a click target, so it is looked up once, then
        // cast for the field and also wired for clicks.
        View view = Utils.findRequiredView(source, R.id.m_vip_ll, "field 'mVipLl' and method 'onClick'");
        target.mVipLl = Utils.castView(view, R.id.m_vip_ll, "field 'mVipLl'", LinearLayout.class);
        vipView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a double tap launches one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        // The remaining rows are click targets only; no fragment field receives them.
        view = Utils.findRequiredView(source, R.id.m_share_ll, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_video_ll, "method 'onClick'");
        videoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_earn_ll, "method 'onClick'");
        earnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_follow_ll, "method 'onClick'");
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the instance field can be cleared before the fragment's fields are.
        TaskFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing first makes any second unbind call hit the exception above.
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mBackIv = null;
        target.mVideoTipTv = null;
        target.mVipLl = null;

        // Removing the listeners stops the views from holding references back to the fragment.
        vipView.setOnClickListener(null);
        vipView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        videoView.setOnClickListener(null);
        videoView = null;
        earnView.setOnClickListener(null);
        earnView = null;
        followView.setOnClickListener(null);
        followView = null;
    }
}
