package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's header interface (not served here). */
public interface RefreshHeader {
}
