/*
 * Keeps a floating stage header in step with the scroll position of a pull-to-refresh list. bind
 * must run before anything else: it stores the list and the TopFloatView, gives the view the style
 * presenter, and attaches the scroll listener that does the work. On each scroll the listener
 * passes the first and second visible items, with their tops and heights, to the view, which
 * decides whether to show the stage label. When scrolling up, it also looks back through the data
 * for the nearest header bean and forces the label to that header. forceShowFloatView lets the
 * caller show a header directly.
 */
package com.cydetec.jinggong.sdk.activity.main.schedule.floating;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.activity.main.schedule.bean.ViewStyleListHeaderBean;
import com.cydetec.jinggong.sdk.activity.main.schedule.presenter.ViewStylePresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class TopFloatPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PullRefreshRecycleView mPullRefreshRecycleView;
    private TopFloatView mTopFloatView;
    private ViewStylePresenter mViewStylePresenter;

    public TopFloatPresenter(ViewStylePresenter viewStylePresenter) {
        this.mViewStylePresenter = viewStylePresenter;
    }

    public void bind(PullRefreshRecycleView pullRefreshRecycleView, TopFloatView topFloatView) {
        if (PatchProxy.proxy(new Object[]{pullRefreshRecycleView, topFloatView}, this, changeQuickRedirect, false,
                16433, new Class[]{PullRefreshRecycleView.class, TopFloatView.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPullRefreshRecycleView = pullRefreshRecycleView;
        this.mTopFloatView = topFloatView;
        // The view needs the presenter so that it can hide its label while calendar style is
        // active.
        this.mTopFloatView.setViewStylePresenter(mViewStylePresenter);
        this.mPullRefreshRecycleView.mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    public void forceShowFloatView(ViewStyleListHeaderBean viewStyleListHeaderBean) {
        if (PatchProxy.proxy(new Object[]{viewStyleListHeaderBean}, this, changeQuickRedirect, false, 16434,
                new Class[]{ViewStyleListHeaderBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mTopFloatView.forceShowFloatView(viewStyleListHeaderBean);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false,
                    16436, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // The cast assumes a LinearLayoutManager; any other manager type would throw here.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstPostion = layoutManager.findFirstVisibleItemPosition();
            // A result of -1 means no item is visible, for example when the list is empty.
            if (firstPostion == -1) {
                return;
            }
            Object firstItem = mPullRefreshRecycleView.getAdapter().getItem(firstPostion);
            View view = layoutManager.findViewByPosition(firstPostion);
            mTopFloatView.scrollUpdateFloatView(firstItem, view.getTop(),
                    view.getMeasuredHeight());
            // The next item may not be on screen, so its view is null-checked. Example: with data
            // [header A, row, row, header B] and position 2 first visible, the listener passes row
            // 2, which the view ignores. It also passes header B with its top, which can bring B's
            // name into the label.
            Object secondItem = mPullRefreshRecycleView.getAdapter().getItem(firstPostion + 1);
            View secondView = layoutManager.findViewByPosition(firstPostion + 1);
            if (secondView != null) {
                mTopFloatView.scrollUpdateFloatView(secondItem, secondView.getTop(),
                        secondView.getMeasuredHeight());
            }
            // A negative dy means scrolling back toward the start, where the label may belong to a
            // header that is already above the screen. With the same data and position 2 first
            // visible, the backward search finds header A at index 0.
            if (dy < 0) {
                ViewStyleListHeaderBean viewStyleListHeaderBean = getCurListHeaderBean(firstPostion);
                mTopFloatView.forceUpdateListTv(viewStyleListHeaderBean);
            }
        }
    };

    private ViewStyleListHeaderBean getCurListHeaderBean(int firstPostion) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(firstPostion)}, this, changeQuickRedirect, false, 16435,
                new Class[]{Integer.TYPE}, ViewStyleListHeaderBean.class);
        if (proxyResult.isSupported) {
            return (ViewStyleListHeaderBean) proxyResult.result;
        }
        List<?> data = mPullRefreshRecycleView.getAdapter().getData();
        if (data == null) {
            return null;
        }
        // A position beyond the data, or no header at or before that position, yields null, which
        // forceUpdateListTv ignores.
        if (data.size() <= firstPostion) {
            return null;
        }
        for (int i = firstPostion; i >= 0; i--) {
            // Every data item is assumed to be a BaseItemDto; the cast fails otherwise.
            BaseItemDto item = (BaseItemDto) data.get(i);
            if (item instanceof ViewStyleListHeaderBean) {
                return (ViewStyleListHeaderBean) item;
            }
        }
        return null;
    }

}
