package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.x (not served here): a vertical layout around its first child
 * (the content), with the header made by the app's default creator above it and the footer below.
 * Pulling down when the content is at its top reveals the header; released past the header's
 * height it starts a refresh (header stays, OnRefreshListener called) until finishRefresh().
 * Pulling up at the content's end does the same for load-more. In pure-scroll mode a pull only
 * bounces back.
 */
public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    protected static DefaultRefreshHeaderCreator headerCreator;
    protected static DefaultRefreshFooterCreator footerCreator;

    private final int touchSlop;
    private final int triggerPx;
    private View content;
    private View header;
    private View footer;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean pureScroll;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    /**
     * Only the attributes a LinearLayout reads take effect here; the library's own XML attributes,
     * such as srlEnableRefresh or srlEnableLoadMore, are ignored by this stub.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerPx = Math.round(60 * getResources().getDisplayMetrics().density);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (headerCreator != null) {
            header = (View) headerCreator.createRefreshHeader(getContext(), this);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, triggerPx);
            lp.topMargin = -triggerPx;
            addView(header, 0, lp);
        }
        if (footerCreator != null) {
            footer = (View) footerCreator.createRefreshFooter(getContext(), this);
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, triggerPx));
        }
        showEnds();
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        pureScroll = enabled;
        showEnds();
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (pureScroll || !enableRefresh || refreshListener == null || refreshing || loading) {
            return false;
        }
        refreshing = true;
        // The header jumps into place with scrollTo, and finishRefresh and finishLoadMore drop it
        // at once, whereas the library animates these moves.
        scrollTo(0, -triggerPx);
        refreshListener.onRefresh(this);
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        scrollTo(0, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        loading = false;
        scrollTo(0, 0);
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        float dy = ev.getY() - downY;
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > touchSlop && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // The content follows half the finger's travel, in a straight line and with no
                // limit, whereas the library damps the pull more the farther it goes.
                scrollTo(0, canPull(dy) ? -Math.round(dy / 2) : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canPull(float dy) {
        if (refreshing || loading || content == null) {
            return false;
        }
        return dy > 0 ? (pureScroll || enableRefresh) && !content.canScrollVertically(-1)
                : (pureScroll || enableLoadMore) && !content.canScrollVertically(1);
    }

    private void release() {
        int pulled = -getScrollY();
        if (pulled >= triggerPx && autoRefresh()) {
            return;
        }
        if (-pulled >= triggerPx && !pureScroll && enableLoadMore && loadMoreListener != null && !refreshing && !loading) {
            loading = true;
            scrollTo(0, triggerPx);
            loadMoreListener.onLoadMore(this);
            return;
        }
        if (!refreshing && !loading) {
            scrollTo(0, 0);
        }
    }

    private void showEnds() {
        if (header != null) {
            header.setVisibility(pureScroll ? INVISIBLE : VISIBLE);
        }
        if (footer != null) {
            footer.setVisibility(pureScroll ? INVISIBLE : VISIBLE);
        }
    }
}
