package com.ke.libcore.core.ui.refreshrecycle.listener;

/**
 * Callbacks for a list that supports pull-to-refresh and load-more on scroll.
 */
public interface RefreshLoadMoreListener {
    void onRefresh();

    void onLoadMore();
}
