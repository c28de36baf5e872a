/*
 * Connects TopicFragment to its inflated layout. The constructor binds the topic text view into
 * the fragment's field. It gives the retry, rewrite and edit controls debouncing listeners that
 * forward to onViewClicked, and keeps each control in a field here. unbind nulls the fragment's
 * field, detaches those listeners and succeeds once per instance.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class TopicFragment_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; null marks the bindings as already cleared.
     */
    private TopicFragment target;

    /**
     * These control references are kept only so unbind can remove their listeners.
     */
    private View retryView;
    private View rewriteView;
    private View editView;

    @UiThread
    public TopicFragment_ViewBinding(final TopicFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks m_topic_tv or it is not a TextView.
        target.mTopicTv = Utils.findRequiredViewAsType(source, R.id.m_topic_tv, "field 'mTopicTv'", TextView.class);
        // A required lookup: a missing control fails here instead of later on click.
        View view = Utils.findRequiredView(source, R.id.m_retry_tv, "method 'onViewClicked'");
        retryView = view;
        // Debouncing drops a repeat tap while an earlier one is being handled, so one screen opens
        // per burst of taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_rewrite_ll, "method 'onViewClicked'");
        rewriteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_edit_ll, "method 'onViewClicked'");
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopicFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the other fields so a second call throws instead of touching nulled
        // views.
        this.target = null;

        target.mTopicTv = null;

        // Detaching the listeners releases the views' references to the fragment.
        retryView.setOnClickListener(null);
        retryView = null;
        rewriteView.setOnClickListener(null);
        rewriteView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
