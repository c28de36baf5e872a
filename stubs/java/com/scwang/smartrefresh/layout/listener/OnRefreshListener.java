package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout 1.x's refresh listener (not served here). */
public interface OnRefreshListener {
    /** A refresh started; call refreshLayout.finishRefresh() when it is done. */
    void onRefresh(RefreshLayout refreshLayout);
}
