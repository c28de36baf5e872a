/*
 * Binds CreaterActivity's views and click handlers from a layout root, and releases them again.
 * The constructor looks up three required views into the activity's fields. It puts debounced
 * click listeners on the back and create views, and both forward to the activity's onViewClicked.
 * Those two views are kept so unbind can detach the listeners. unbind clears the fields and
 * listeners and may run only once after construction; a second call throws.
 */
package com.bl.aixzd.xzui.activity.creater;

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
 * target becomes null in unbind, which is how a repeated unbind is detected.
 */
public class CreaterActivity_ViewBinding implements Unbinder {
    private CreaterActivity target;
    private View backView;
    private View createView;

    @UiThread
    public CreaterActivity_ViewBinding(CreaterActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreaterActivity_ViewBinding(final CreaterActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails if the id is missing or the view has another type, and the
        // quoted text names the field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View createTv = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        this.createView = createTv;
        createTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        CreaterActivity createrActivity = this.target;
        if (createrActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        createrActivity.mRootLl = null;
        createrActivity.mTitleTv = null;
        createrActivity.layout = null;
        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.createView.setOnClickListener(null);
        this.createView = null;
    }
}
