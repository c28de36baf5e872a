/*
 * Binds an AICreateActivity's layout views to its fields and sends their clicks to the activity's
 * handlers, then undoes all of it in unbind. The constructor looks up each required view by id
 * under a source view and casts it to the field's type where a field exists. It attaches
 * debouncing click listeners that all call onViewClicked, and an item listener on the example grid
 * that calls onExampleItemClick. Every view that carries a listener is also kept in a private
 * field so unbind can detach it. unbind works only once after construction.
 */
package com.bl.aixzd.xzui.activity.home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.bl.aixzd.utils.widget.ChineseNumberEditText;
import com.my.baseutils.widget.GridViewForScrollView;

public class AICreateActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which marks the binding as released.
     */
    private AICreateActivity target;

    /**
     * Views that carry listeners, kept so unbind can remove them, including the back, delete,
     * create and photo fetch views, which have no field on the activity.
     */
    private View rightTvView;
    private View exampleGvView;
    private View replaceLlView;
    private View backView;
    private View deleteLlView;
    private View createTvView;
    private View photoFetchLlView;

    @UiThread
    public AICreateActivity_ViewBinding(AICreateActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AICreateActivity_ViewBinding(final AICreateActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source, putting the quoted field
        // description in the message, so every id listed here must exist in the layout.
        target.mCL = Utils.findRequiredViewAsType(source, R.id.cl, "field 'mCL'", ConstraintLayout.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        View view;
        // Found untyped first so the same View can be cast into the field and also keep the click
        // listener.
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        // The debouncing listener ignores repeat clicks until the main thread re-enables clicks,
        // so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Each click listener here calls this same handler, so the activity must tell the
                // clicked view apart by v's id.
                target.onViewClicked(v);
            }
        });
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mIllegalTipTv = Utils.findRequiredViewAsType(source, R.id.m_illegal_tip_tv, "field 'mIllegalTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_example_gv, "field 'mExampleGv' and method 'onExampleItemClick'");
        target.mExampleGv = Utils.castView(view, R.id.m_example_gv, "field 'mExampleGv'", GridViewForScrollView.class);
        exampleGvView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                target.onExampleItemClick(position);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_replace_ll, "field 'mReplaceLl' and method 'onViewClicked'");
        target.mReplaceLl = Utils.castView(view, R.id.m_replace_ll, "field 'mReplaceLl'", LinearLayout.class);
        replaceLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the listener is bound for this view; the activity gets no field for it.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        deleteLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_create_tv, "method 'onViewClicked'");
        createTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
        photoFetchLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AICreateActivity target = this.target;
        // A second call throws because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that reads these fields sees null.
        target.mCL = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.rightTv = null;
        target.mSizeTv = null;
        target.mInputEt = null;
        target.mIllegalTipTv = null;
        target.mExampleGv = null;
        target.mReplaceLl = null;

        // Removing listeners lets the views stop holding the anonymous listeners, which capture
        // the activity.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        ((AdapterView<?>) exampleGvView).setOnItemClickListener(null);
        exampleGvView = null;
        replaceLlView.setOnClickListener(null);
        replaceLlView = null;
        backView.setOnClickListener(null);
        backView = null;
        deleteLlView.setOnClickListener(null);
        deleteLlView = null;
        createTvView.setOnClickListener(null);
        createTvView = null;
        photoFetchLlView.setOnClickListener(null);
        photoFetchLlView = null;
    }
}
