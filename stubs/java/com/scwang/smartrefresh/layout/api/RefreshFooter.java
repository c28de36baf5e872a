package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's footer interface (not served here). */
public interface RefreshFooter {
}
