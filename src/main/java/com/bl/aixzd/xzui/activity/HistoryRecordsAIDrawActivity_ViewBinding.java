/*
 * Wires HistoryRecordsAIDrawActivity to its layout: the constructor looks up three views by id
 * into the activity's fields and hooks the back icon to onViewClicked. unbind later nulls those
 * fields and removes the click listener; it may be called once only.
 */
package com.bl.aixzd.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HistoryRecordsAIDrawActivity_ViewBinding implements Unbinder {
    private HistoryRecordsAIDrawActivity target;

    private View view;

    @UiThread
    public HistoryRecordsAIDrawActivity_ViewBinding(HistoryRecordsAIDrawActivity target) {
        // The window's decor view is the search root, so ids anywhere in the activity layout are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HistoryRecordsAIDrawActivity_ViewBinding(final HistoryRecordsAIDrawActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, naming the field in
        // the message.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        this.view = view;
        // The debouncing listener ignores repeat clicks that arrive too quickly, so finish is not
        // triggered twice by a double tap.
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
        HistoryRecordsAIDrawActivity target = this.target;
        // A nulled target marks bindings already cleared, making a second unbind fail loudly.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRootLl = null;
            target.mViewPager = null;
            target.mMagicIndicator = null;
            // Dropping the listener releases the anonymous class that holds the activity
            // reference.
            this.view.setOnClickListener(null);
            this.view = null;
        }
    }
}
