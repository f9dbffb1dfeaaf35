/*
 * Base RecyclerView adapter that puts one footer row after the data rows and runs paged loading
 * through it. Subclasses build and bind their own rows, while this class reserves the position
 * equal to the data count for the footer when load-more is enabled, a footer view is set and data
 * is non-empty. Binding near the end moves the footer from default to loading and calls the
 * LoadMoreListener; the caller ends that round with loadComplete, loadFail or loadAll. A global
 * layout listener attached by disableLoadMoreIfNotFullPage hides the all-loaded footer while the
 * list fits on one screen.
 */
package com.cydetec.sdk.chatui.component.contacts.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context mContext;
    // 传进来的数据
    protected List<T> mData;
    /**
     * Equals -255; types returned by getViewTypeOfItem must differ from it, or those rows would be
     * built and bound as footers.
     */
    public static final int TYPE_LOAD_MORE = -0x00FF;
    /**
     * 是否禁用加载失败后点击重试
     */
    private boolean isRetryDisable;
    /**
     * 多少个item的时候触发加载更多
     */
    private int loadMoreItemThreshold = 1;
    /**
     * 是否启用加载更多功能
     */
    private boolean isLoadMoreEnable;
    /**
     * 当前是否正在加载
     */
    private boolean isLoadingMore;

    /**
     * 加载监听器
     */
    private LoadMoreListener loadMoreListener;
    /**
     * 加载更多布局样式
     */
    private BaseLoadMoreView loadMoreView = new CommonLoadMoreView();
    /**
     * 列表
     */
    private RecyclerView recyclerView;

    /**
     * 构造函数
     *
     * @param context
     * @param data
     */
    public CommonAdapter(Context context, List<T> data) {
        mContext = context;
        // The list is kept by reference, not copied, and setData later empties and refills this
        // same list, so the caller's list changes with it.
        mData = data;
    }

    /**
     * 获取列表数据
     *
     * @return
     */
    public List<T> getData() {
        return mData;
    }

    /**
     * 设置列表数据
     */
    public void setData(List<T> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 23294, new Class[]{List.class}, Void.TYPE).isSupported) return;
        // A null argument is ignored and keeps the current rows; otherwise every row is replaced
        // and the whole list is redrawn.
        if (data != null) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 设置是否启用了LoadMore
     *
     * @param isLoadMoreEnable
     */
    public void setLoadMoreEnable(boolean isLoadMoreEnable) {
        // Adds or removes the footer slot for non-empty data but does not notify the adapter
        // itself.
        this.isLoadMoreEnable = isLoadMoreEnable;
    }

    /**
     * 设置加载更多显示的布局
     *
     * @param loadMoreView
     */
    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        // Passing null removes the footer row, since getLoadMoreViewCount then returns 0.
        this.loadMoreView = loadMoreView;
    }

    /**
     * 加载更多功能的监听器
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }

    /**
     * 设置监听器
     *
     * @param requestLoadMoreListener
     */
    public void setLoadMoreListener(LoadMoreListener requestLoadMoreListener) {
        this.loadMoreListener = requestLoadMoreListener;
    }

    public void setLoadMoreItemThreshold(int loadMoreItemThreshold) {
        // Values of 1 or less are ignored, so the threshold never drops below its default of 1;
        // startLoadingMore uses it to pick which positions trigger a load.
        if (loadMoreItemThreshold > 1) {
            this.loadMoreItemThreshold = loadMoreItemThreshold;
        }
    }

    /**
     * 设置是否禁用加载失败后点击刷新
     *
     * @param enable
     */
    public void setRetryDisable(boolean enable) {
        this.isRetryDisable = enable;
    }

    /**
     * 设置 RecyclerView
     *
     * @param recyclerView
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        // Detaches the layout listener from a previous, different list so it stops reacting to
        // that list's layouts; nothing is attached to the new list here.
        if (null != this.recyclerView && this.recyclerView != recyclerView) {
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        this.recyclerView = recyclerView;
    }

    /**
     * 启用加载更多，不到一页时隐藏全部加载结束的提示
     *
     * @param recyclerView
     */
    public void disableLoadMoreIfNotFullPage(RecyclerView recyclerView) {
        if (PatchProxy.proxy(new Object[]{recyclerView}, this, changeQuickRedirect, false, 23295, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) return;
        setRecyclerView(recyclerView);
        if (null != this.recyclerView) {
            // Removing before adding keeps a repeated call from registering the same listener
            // twice on this list.
            this.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            this.recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        setLoadMoreEnable(true);
    }

    /**
     * 析构时清空引用
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23296, new Class[0], Void.TYPE).isSupported) return;
        if (null != recyclerView) {
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // Drops both references so the adapter no longer holds the list or reacts to its layouts.
        recyclerView = null;
        layoutListener = null;
    }

    /**
     * 正常加载完成，结束刷新状态
     */
    public void loadComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23297, new Class[0], Void.TYPE).isSupported) return;
        // Clearing the flag lets the next near-end bind issue another request; the footer is
        // rebound only when load-more is active.
        isLoadingMore = false;
        if (null != loadMoreView) {
            loadMoreView.setStatus(BaseLoadMoreView.STATUS_DEFAULT);
        }
        if (0 != getLoadMoreViewCount()) {
            notifyLoadMoreChanged();
        }
    }

    /**
     * 加载失败，等待在刷新一次
     */
    public void loadFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23298, new Class[0], Void.TYPE).isSupported) return;
        isLoadingMore = false;
        if (null != loadMoreView) {
            // A failed footer stops automatic loading, since startLoadingMore acts only from
            // STATUS_DEFAULT; a tap on the footer is then the way to retry.
            loadMoreView.setStatus(BaseLoadMoreView.STATUS_FAIL);
        }
        if (0 != getLoadMoreViewCount()) {
            notifyLoadMoreChanged();
        }
    }

    /**
     * 加载结束，标记状态
     */
    public void loadAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23299, new Class[0], Void.TYPE).isSupported) return;
        isLoadingMore = false;
        if (null != loadMoreView) {
            // STATUS_ALL also stops further automatic requests and is the only state the layout
            // listener hides.
            loadMoreView.setStatus(BaseLoadMoreView.STATUS_ALL);
        }
        if (0 != getLoadMoreViewCount()) {
            notifyLoadMoreChanged();
        }
    }


    /*======================================  create views ======================================*/

    @Override
    public final int getItemViewType(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 23300, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        if (isLoadMoreEnable && null != loadMoreView) {
            // With 10 data rows, positions 0 to 9 go to getViewTypeOfItem and position 10 is the
            // footer; with no data there is no footer, matching getItemCount.
            if (0 != getDataCount() && getDataCount() == position) { // 达到数据的最后一个时
                return TYPE_LOAD_MORE;
            }
        }
        return getViewTypeOfItem(position);
    }

    public int getViewTypeOfItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 23301, new Class[]{int.class}, Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        // Defaults to the base adapter's type, 0 for every row; override it for several row kinds.
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23302, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        int count = getDataCount();
        // An empty list yields 0 rows, so no footer is shown and binding triggers no load.
        if (0 != count) {
            count += getLoadMoreViewCount();
        }
        return count;
    }

    @Override
    public final CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 23303, new Class[]{ViewGroup.class, int.class}, CommonViewHolder.class);
        if (proxyResult.isSupported) return (CommonViewHolder) proxyResult.result;
        CommonViewHolder viewHolder;
        // Footer rows are built from the load-more view's layout and get a click handler for
        // retries; every other type goes to the subclass.
        if (viewType == TYPE_LOAD_MORE) {
            //加载更多的item
            viewHolder = CommonViewHolder.createViewHolder(parent.getContext(), parent, loadMoreView.getLayout());
            // Captured so the click handler can read the holder's current adapter position when
            // the click happens.
            final RecyclerView.ViewHolder finalViewHolder = viewHolder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23311, new Class[]{View.class}, Void.TYPE).isSupported) return;
                    // When the analytics bridge returns 1 the click ends here and no retry
                    // happens.
                    if (1 == AnalyticsEventsBridge.onViewClick(v, this)) return;
                    onLoadMoreItemClick(v, finalViewHolder);
                }
            });
        } else {
            viewHolder = buildViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    /**
     * 点击加载更多的监听器
     *
     * @param v
     * @param vh
     */
    private void onLoadMoreItemClick(View v, RecyclerView.ViewHolder vh) {
        if (PatchProxy.proxy(new Object[]{v, vh}, this, changeQuickRedirect, false, 23304, new Class[]{View.class, RecyclerView.ViewHolder.class}, Void.TYPE).isSupported) return;
        if (isRetryDisable) return;
        // The view type at the holder's current position is checked again so only a holder bound
        // as the footer can trigger a retry.
        if (vh != null && getItemViewType(vh.getAdapterPosition()) == TYPE_LOAD_MORE) {

            // Only the failed state retries: the footer is switched to loading and redrawn, then
            // the listener is called directly.
            if (null != loadMoreView
                    && loadMoreView.getStatus() == BaseLoadMoreView.STATUS_FAIL) {
                //点击重置加载更多
                loadMoreView.setStatus(BaseLoadMoreView.STATUS_LOADING);
                notifyLoadMoreChanged();
                // 设置加载状态
                callLoadMoreListener();
            }
        }
    }

    /**
     * 返回数据个数，不包含加载更多项
     *
     * @return
     */
    public int getDataCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23305, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        // A null data list counts as empty.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 23306, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) return;
        AnalyticsEventsBridge.onBindViewHolder(this, holder, position);
        // Runs before binding so that, when this bind triggers a load, the footer bound below
        // already shows the loading state.
        startLoadingMore(position);
        if (getItemViewType(position) == TYPE_LOAD_MORE) {
            CommonViewHolder vh = (CommonViewHolder) holder;
            loadMoreView.convert(vh);
        } else {
            CommonViewHolder vh = (CommonViewHolder) holder;
            bindData(vh, position);
        }
    }

    /**
     * 请求加载更多
     *
     * @param position
     */
    private void startLoadingMore(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 23307, new Class[]{int.class}, Void.TYPE).isSupported) return;
        if (0 == getLoadMoreViewCount()) return; // 未启用加载更多
        // Example: 10 data rows plus the footer give 11 items; with threshold 1 only position 10,
        // the footer itself, passes, while threshold 3 lets positions 8, 9 and 10 trigger.
        if (position < getItemCount() - loadMoreItemThreshold) return; // 小于正常加载项
        // Only STATUS_DEFAULT starts a load, so loading, failed and all-loaded footers never issue
        // a request from binding.
        if (loadMoreView.getStatus() != BaseLoadMoreView.STATUS_DEFAULT) return; // 当前处于非默认状态
        loadMoreView.setStatus(BaseLoadMoreView.STATUS_LOADING);
        // isLoadingMore stays true until loadComplete, loadFail or loadAll, so repeated binds
        // start at most one request per round.
        if (!isLoadingMore) { //发起请求
            isLoadingMore = true;
            if (null != recyclerView) {
                // Posting defers the listener call until after the current bind, so a listener
                // that changes data and notifies the adapter does not do so while RecyclerView is
                // laying out.
                recyclerView.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23312, new Class[0], Void.TYPE).isSupported) return;
                        callLoadMoreListener();
                    }
                });
            } else {
                callLoadMoreListener();
            }
        }
    }

    private void callLoadMoreListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23308, new Class[0], Void.TYPE).isSupported) return;
        if (null != loadMoreListener) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 返回加载更多的个数
     *
     * @return
     */
    private int getLoadMoreViewCount() {
        // The footer takes one slot only when enabled and a footer view exists; getItemCount still
        // adds it only for non-empty data.
        if (!isLoadMoreEnable || null == loadMoreView) return 0;
        return 1;
    }

    /**
     * 更多选项所在的位置
     *
     * @return
     */
    private int getLoadMorePosition() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23309, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) return (int) proxyResult.result;
        // The footer always follows the last data row, so its position equals the data count.
        return getDataCount();
    }

    /**
     * 刷新加载更多选项
     */
    private void notifyLoadMoreChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23310, new Class[0], Void.TYPE).isSupported) return;
        notifyItemChanged(getLoadMorePosition());
    }

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public void onGlobalLayout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23313, new Class[0], Void.TYPE).isSupported) return;
            // Acts only while the footer shows all-loaded. The footer is hidden when the list can
            // neither scroll down nor is scrolled away from the top, so every row fits on screen;
            // once content overflows, it is shown again.
            if (null != recyclerView
                    && null != loadMoreView
                    && loadMoreView.getStatus() == BaseLoadMoreView.STATUS_ALL) {
                // 列表不满一屏时隐藏全部加载结束的提示
                loadMoreView.setHidden(!recyclerView.canScrollVertically(1)
                        && recyclerView.computeVerticalScrollOffset() <= 0);
            }
        }
    };

    /**
     * Creates holders for every view type except TYPE_LOAD_MORE.
     */
    public abstract CommonViewHolder buildViewHolder(ViewGroup parent, int viewType);

    /**
     * Called for data rows only, so position indexes mData directly; the footer position is bound
     * by the load-more view.
     */
    public abstract void bindData(CommonViewHolder holder, int position);
}
