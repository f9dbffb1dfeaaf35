/*
 * Supplies the refresh header view and a LoadMoreView footer for a refreshable list.
 */
package com.cydetec.jglive.widget.refreshrecycle.itf;

import android.view.View;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

public interface IRefreshView {

    /**
     * 获取刷新控件
     */
    public View getRefreshHeaderView();

    /**
     * 获取带刷新板块的加载更多View
     */
    public LoadMoreView getMoreView();
}
