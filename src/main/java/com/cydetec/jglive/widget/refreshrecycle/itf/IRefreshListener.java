/*
 * Callbacks for pull-to-refresh and for loading the next page.
 */
package com.cydetec.jglive.widget.refreshrecycle.itf;

/**
 * description :刷新和加载更多回调
 */
public interface IRefreshListener {

    void onRefresh();

    void onLoadMore();
}
