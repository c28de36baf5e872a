/*
 * Binds AIContinueActivity's six view fields and four click targets from a layout root. The
 * constructor fills the fields with required lookups. It gives the right, back, delete and create
 * views debounced listeners that forward to onViewClicked, and keeps those views so unbind can
 * detach them. unbind clears every field and listener once; a second call throws
 * IllegalStateException. The click ids here must match the cases in the activity's onViewClicked,
 * which switches on view.getId().
 */
package com.bl.aixzd.xzui.activity.home;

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
import com.bl.aixzd.utils.widget.ChineseNumberEditText;

public class AIContinueActivity_ViewBinding implements Unbinder {
    /**
     * target is set to null in unbind, which is how a repeated unbind is detected.
     */
    private AIContinueActivity target;
    private View backView;
    private View deleteView;
    private View rightView;
    private View createView;

    @UiThread
    public AIContinueActivity_ViewBinding(AIContinueActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIContinueActivity_ViewBinding(final AIContinueActivity target, View source) {
        this.target = target;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        // The right view is both a field and a click target, so one lookup is cast to TextView for
        // the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
        this.rightView = view;
        // DebouncingOnClickListener drops repeat clicks until the reset it posts to the main
        // thread has run, so a quick double tap on create starts one request flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mSizeEt = Utils.findRequiredViewAsType(source, R.id.m_size_et, "field 'mSizeEt'", EditText.class);
        // The view variable is reused for each remaining click target, and each one is saved to
        // its own field before reassignment so unbind can still reach it.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        this.deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        this.createView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        AIContinueActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mRootLl = null;
        target.rightTv = null;
        target.mTitleTv = null;
        target.mSizeTv = null;
        target.mInputEt = null;
        target.mSizeEt = null;
        // Each listener is removed before its view reference is dropped, so the views stop calling
        // into the released activity.
        this.rightView.setOnClickListener(null);
        this.rightView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.createView.setOnClickListener(null);
        this.createView = null;
    }
}
