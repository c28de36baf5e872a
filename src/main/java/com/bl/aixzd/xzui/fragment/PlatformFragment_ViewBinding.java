/*
 * ButterKnife.bind uses this binding to look up the fragment's three text views by id and assign
 * them to its fields. unbind clears those fields again.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;

public class PlatformFragment_ViewBinding implements Unbinder {
    private PlatformFragment target;

    @UiThread
    public PlatformFragment_ViewBinding(PlatformFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from the inflated view or is
        // not a TextView.
        target.activityTitleTv = Utils.findRequiredViewAsType(source, R.id.activity_title_tv, "field 'activityTitleTv'", TextView.class);
        target.activityPlayTv = Utils.findRequiredViewAsType(source, R.id.activity_play_tv, "field 'activityPlayTv'", TextView.class);
        target.bonusContent = Utils.findRequiredViewAsType(source, R.id.bonus_content, "field 'bonusContent'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlatformFragment target = this.target;
        // A second unbind call finds target already null and throws, so the bindings can be
        // cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityTitleTv = null;
        target.activityPlayTv = null;
        target.bonusContent = null;
    }
}
