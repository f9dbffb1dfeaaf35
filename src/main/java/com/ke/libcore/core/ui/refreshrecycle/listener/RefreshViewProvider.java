package com.ke.libcore.core.ui.refreshrecycle.listener;

import android.view.View;

/**
 * 添加刷新和加载更多view的样式
 */
public interface RefreshViewProvider {

    //添加刷新的view
    View getRefreshHeaderView();

    //加载更多的view
    com.chad.library.adapter.base.loadmore.LoadMoreView getMoreView();
}
