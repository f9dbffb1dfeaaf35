/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh), not served by any registry in
 * that version: the refresh layout itself. It holds its content (its first child) without the pull
 * gestures; autoRefresh starts a refresh as a pull would, and the finish calls end it. The
 * settings keep both the library's names and the shrunk names the app calls: aI setEnableRefresh,
 * aH setEnableLoadMore, tA autoRefresh, tw/aP finishRefresh, tx/aQ finishLoadMore, ty
 * finishLoadMoreWithNoMoreData, aO setNoMoreData, tz resetNoMoreData, sh closeHeaderOrFooter, and aL,
 * aN, aK the auto-load, footer-follow and nested-scroll switches (recorded).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout,
        com.scwang.smartrefresh.layout.a.j, com.scwang.smartrefresh.layout.a.RefreshLayout {
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean autoLoadMore = true;
    private boolean footerFollowWhenNoMoreData;
    private boolean nestedScroll;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;
    private final java.util.List<Object> headerMoveListeners = new java.util.ArrayList<>();

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void moveTo(RefreshState next) {
        RefreshState old = state;
        state = next;
        if (multiPurposeListener != null && old != next) {
            multiPurposeListener.onStateChanged(this, old, next);
        }
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout aI(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    public boolean isEnableRefresh() {
        return enableRefresh;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout aH(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout aL(boolean enabled) {
        return setEnableAutoLoadMore(enabled);
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        footerFollowWhenNoMoreData = enabled;
        return this;
    }

    public SmartRefreshLayout aN(boolean enabled) {
        return setEnableFooterFollowWhenNoMoreData(enabled);
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        nestedScroll = enabled;
        return this;
    }

    public SmartRefreshLayout aK(boolean enabled) {
        return setEnableNestedScroll(enabled);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    public SmartRefreshLayout a(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout a(OnMultiPurposeListener listener) {
        return setOnMultiPurposeListener(listener);
    }

    /** The load-more listener under the shrunk names some pages pass (c.b_2, c.OnLoadMoreListener). */
    public SmartRefreshLayout a(final com.scwang.smartrefresh.layout.c.b_2 listener) {
        return setOnLoadMoreListener(layout -> listener.onLoadMore(SmartRefreshLayout.this));
    }

    public SmartRefreshLayout a(final com.scwang.smartrefresh.layout.c.OnLoadMoreListener listener) {
        return setOnLoadMoreListener(layout -> listener.onLoadMore(SmartRefreshLayout.this));
    }

    /** Header-move listeners under the shrunk names (kept; the stand-in has no pull gesture to report). */
    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.c.g listener) {
        headerMoveListeners.add(listener);
        return this;
    }

    public SmartRefreshLayout a(com.scwang.smartrefresh.layout.c.SimpleMultiPurposeListener listener) {
        headerMoveListeners.add(listener);
        return this;
    }

    /** Ends whichever of refresh and load-more is running (sh is its shrunk name). */
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (state == RefreshState.Refreshing) {
            finishRefresh();
        } else if (state == RefreshState.Loading) {
            finishLoadMore();
        }
        return this;
    }

    public SmartRefreshLayout sh() {
        return closeHeaderOrFooter();
    }

    /** Starts a refresh as a pull would: the refresh listeners hear it. False when refresh is off. */
    public boolean autoRefresh() {
        // Only a refresh already running blocks this here. The library also refuses unless the
        // layout is idle, and opens the header with an animation before the listeners hear it,
        // where here they are called at once.
        if (!enableRefresh || state == RefreshState.Refreshing) {
            return false;
        }
        moveTo(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
        return true;
    }

    public boolean tA() {
        return autoRefresh();
    }

    /** Starts loading the next page as a scroll to the end would. False when there is no more. */
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state == RefreshState.Loading) {
            return false;
        }
        moveTo(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            moveTo(RefreshState.RefreshFinish);
        }
        moveTo(RefreshState.None);
        return this;
    }

    public RefreshLayout tw() {
        return finishRefresh();
    }

    public RefreshLayout aP(boolean success) {
        return finishRefresh(success);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            moveTo(RefreshState.LoadFinish);
        }
        moveTo(RefreshState.None);
        return this;
    }

    public RefreshLayout tx() {
        return finishLoadMore();
    }

    public RefreshLayout aQ(boolean success) {
        return finishLoadMore(success);
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    public RefreshLayout ty() {
        return finishLoadMoreWithNoMoreData();
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    public RefreshLayout aO(boolean noMoreData) {
        return setNoMoreData(noMoreData);
    }

    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    public RefreshLayout tz() {
        return resetNoMoreData();
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }
}
