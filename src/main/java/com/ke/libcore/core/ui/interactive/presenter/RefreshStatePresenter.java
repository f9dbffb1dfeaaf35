/*
 * Connects a pull-to-refresh list to the cache-and-request flow of CacheStatePresenter. Pull and
 * load-more callbacks from the refresh view call refreshData(true) and loadMoreData(). Disk cache,
 * network response and dependency updates are each turned into items by the subclass's
 * extractData, which writes into the shared mListItems. First-page loads clear that list before
 * extracting, while later pages append to it. Readiness means a non-empty list, refreshContentView
 * hands the list to the view's adapter, and the state-view overrides keep the refresh view and its
 * inner RecyclerView in step with the content, empty and error states.
 */
package com.ke.libcore.core.ui.interactive.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshStatePresenter<T, I> extends CacheStatePresenter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected PullRefreshRecycleView mRefreshView;

    /**
     * Holds the items currently shown; it is replaced on first-page loads and appended to for
     * later pages.
     */
    protected List<I> mListItems = new ArrayList<>();

    public RefreshStatePresenter(final PullRefreshRecycleView refreshView) {
        // The parent constructor runs initView, which calls the addEmptyView override below before
        // mRefreshView is assigned, so that override uses only fields the parent sets.
        super(refreshView);
        mRefreshView = refreshView;
        // The listener field is already initialized here because Java runs field initializers
        // after super(...) returns and before the rest of the constructor body.
        mRefreshView.setRefreshListener(mRefreshListener);
    }

    private RefreshLoadMoreListener mRefreshListener = new RefreshLoadMoreListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onRefresh() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2678, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            refreshData(true);
        }

        @Override
        public void onLoadMore() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2679, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            loadMoreData();
        }
    };

    /**
     * 子类实现这个方法从数据中解析出Item
     * onLoadDiskComplete、onRequestComplete 和 onDependencyDataUpdate
     * 会调用此方法做数据解析。
     */
    public abstract void extractData(T data, List<I> items);

    public List<I> getListItems() {
        // As in each method with this check, a supported PatchProxy result replaces the method
        // body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2664, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns a new list, so callers can add to or remove from it without touching mListItems;
        // the item objects themselves are shared.
        List<I> list = new ArrayList<>();
        list.addAll(mListItems);
        return list;
    }


    /**
     * 删除数据条目并刷新状态视图
     */
    public void removeItem(I item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2665, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null item is ignored; otherwise the first equal element is removed and the state view
        // is re-evaluated with isError false, so removing the last item shows the empty view.
        if (item != null) {
            mListItems.remove(item);
            refreshStateView(false);
        }
    }


    /**
     * 删除指定位置的数据条目并刷新状态视图
     */
    public void removeItem(int index) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, false, 2666, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Out-of-range indexes are ignored without error.
        if (index >= 0 && index < mListItems.size()) {
            mListItems.remove(index);
            refreshStateView(false);
        }
    }


    /**
     * 在已有位置插入数据条目并刷新状态视图
     */
    public void addItem(int index, I item) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(index), item}, this, changeQuickRedirect, false, 2667, new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The index must name an existing position, so index size() (appending) is rejected and an
        // empty list never receives items here. With 3 items, index 2 inserts before the last
        // item; index 3 does nothing.
        if (index >= 0 && index < mListItems.size()) {
            mListItems.add(index, item);
            refreshStateView(false);
        }
    }

    /**
     * 当依赖的子Request的数据更新后，这个方法会被调用
     */
    public void onDependencyDataUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the first page is rebuilt, and only after both the main request and its
        // dependencies have completed; the list is cleared and fully re-extracted from getData(),
        // so items are not duplicated.
        if (isFirstPage() && mIsMainRequestComplete && isDependencyRequestComplete()) {
            mListItems.clear();
            extractData(getData(), mListItems);
            hideLoading();
            refreshStateView(false);
        }
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2669, new Class[0], Boolean.TYPE);
        // A successful response whose extraction yields no items counts as not ready.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : mListItems.size() > 0;
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<T> result, Throwable exception, LinkCall linkCall) {
        if (PatchProxy.proxy(new Object[]{result, exception, linkCall}, this, changeQuickRedirect, false, 2670, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed or empty result leaves the existing items untouched. Extraction runs before
        // super.onRequestComplete, so any readiness check made there already counts the new items.
        if (result != null && result.isSuccess() && mResponseData != null) {
            if (isFirstPage()) {
                mListItems.clear();
            }
            extractData(mResponseData, mListItems);
        }
        super.onRequestComplete(result, exception, linkCall);

        // Only first-page loads end the pull-to-refresh indicator.
        if (isFirstPage()) {
            mRefreshView.refreshComplete();
        }

        // A null or unsuccessful result reports the load-more as failed;
        // canLoadMore(mResponseData) tells the view whether another page remains.
        boolean failed = result == null || !result.isSuccess();
        mRefreshView.loadMoreComplete2(failed, canLoadMore(mResponseData));
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseQuickAdapter adapter = mRefreshView.getAdapter();
        // With no adapter attached, nothing is shown; adapter exceptions are printed and do not
        // propagate.
        if (adapter != null) {
            try {
                adapter.replaceData(mListItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadDiskComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cached data fills the list only on the first page and only while no network response
        // exists, so the disk cache never overwrites a response that arrived first.
        if (isFirstPage() && mCacheData != null && mResponseData == null) {
            mListItems.clear();
            extractData(mCacheData, mListItems);
        }
        // Once cached items are present, both indicators are stopped, reporting success and no
        // further pages.
        if (isDataReady()) {
            mRefreshView.refreshComplete();
            mRefreshView.loadMoreComplete2(false, false);
        }
        super.onLoadDiskComplete();
    }


    @Override
    public void addEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2673, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 makes the empty view the parent's first child, so it is drawn beneath the other
        // children, whereas the parent version appends it on top.
        mParentView.addView(mEmptyView, 0, params);
    }

    @Override
    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showContentView();
        if (mRefreshView != null) {
            mRefreshView.setVisibility(View.VISIBLE);
            // Content shows both the container and its list. Empty keeps the container visible but
            // hides the list, and error hides both.
            mRefreshView.mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showEmptyView();
        if (mRefreshView != null) {
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.showErrorView();
        if (mRefreshView != null) {
            mRefreshView.setVisibility(View.INVISIBLE);
            mRefreshView.mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadMoreData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadMoreData();
        // After the parent starts loading more, the adapter is told load-more has ended if no
        // further page exists.
        if (!canLoadMore(mResponseData) && mRefreshView != null && mRefreshView.getAdapter() != null) {
            mRefreshView.getAdapter().loadMoreEnd();
        }
    }

}
