/*
 * Looks up AIDrawListFragment's grid and refresh layout by view id in the inflated view and
 * assigns them to its fields. The constructor fails if either view is missing or has another type.
 * unbind sets both fields to null and works only once, throwing on any later call because the
 * target has already been cleared.
 */
package com.bl.aixzd.xzui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bl.aixzd.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AIDrawListFragment_ViewBinding implements Unbinder {
    private AIDrawListFragment target;

    @UiThread
    public AIDrawListFragment_ViewBinding(AIDrawListFragment target, View source) {
        this.target = target;

        target.mAiDrawRv = Utils.findRequiredViewAsType(source, R.id.ai_draw_rv, "field 'mAiDrawRv'", RecyclerView.class);
        target.mRefreshlayout = Utils.findRequiredViewAsType(source, R.id.draw_list_refresh_layout, "field 'mRefreshlayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AIDrawListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAiDrawRv = null;
        target.mRefreshlayout = null;
    }
}
