/*
 * Concrete pull-refresh list that adds load-more through a BaseQuickAdapter and reports both
 * events to one IRefreshListener. Refresh and load-more exclude each other. onRefreshBegin turns
 * load-more off until refreshComplete, and onLoadMoreRequested blocks pull refresh until a
 * loadMoreComplete variant or refreshComplete runs. Load-more is live only while isEnableLoadMore
 * and isCanLoadMore both hold. setEnableLoadMore and isCanLoadMore push that result to the adapter
 * through setLoadMoreOperate, which toggles the adapter and registers or removes this view as its
 * load-more listener.
 */
package com.cydetec.jglive.widget.refreshrecycle.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cydetec.jglive.widget.refreshrecycle.header.HeaderView;
import com.cydetec.jglive.widget.refreshrecycle.itf.IRefreshListener;
import com.cydetec.jglive.widget.refreshrecycle.loadmore.MyMoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PullRefreshRecycleView extends APullRefreshView implements BaseQuickAdapter.RequestLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IRefreshListener mRefreshListener;
    /**
     * Both features start off and must be enabled by the caller; the two isCan flags start true
     * and act as in-progress locks. These initializers run only after the base constructor
     * returns.
     */
    private boolean isEnableRefresh = false;
    private boolean isEnableLoadMore = false;
    private boolean isCanRefresh = true;
    private boolean isCanLoadMore = true;
    /**
     * Null until setAdapter; each adapter call below is guarded against it.
     */
    private BaseQuickAdapter mAdapterType;

    public PullRefreshRecycleView(Context context) {
        super(context);
        init();
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullRefreshRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13623, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mRecyclerView is already set because the base constructor ran initPtrLayout.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapterType;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 13624, new Class[]{BaseQuickAdapter.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null adapter is ignored, leaving any earlier adapter in place.
        if (adapter == null) {
            return;
        }
        mAdapterType = adapter;


        mRecyclerView.setAdapter(mAdapterType);
        if (mMoreView != null) {
            // The load-more view is attached before the listener is registered, and registration
            // follows the current enable and lock flags.
            mAdapterType.setLoadMoreView(mMoreView);
        }

        setAdapterListener();
    }

    public void setRefreshListener(IRefreshListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 13625, new Class[]{IRefreshListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mRefreshListener = listener;
        // The adapter's callback is always this view, never the listener itself;
        // onLoadMoreRequested forwards to it.
        setAdapterListener();
    }


    public void setEnableRefresh(boolean enableRefresh) {
        // Read only by isCanDoRefresh, so it takes effect at the next pull and does not stop a
        // refresh already running.
        isEnableRefresh = enableRefresh;
    }

    public void setEnableLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13626, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isEnableLoadMore = enable;
        // Example: enabling during a refresh, while isCanLoadMore is false, keeps load-more off
        // until refreshComplete turns it on.
        setLoadMoreOperate(isEnableLoadMore && isCanLoadMore);
    }

    @Override
    public void refreshComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshComplete();
        // Releases both locks, which also clears a refresh block left by a load-more that has not
        // completed.
        isCanLoadMore(true);
        isCanRefresh(true);
    }

    public void loadMoreComplete(boolean isFail, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13628, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadMoreComplete(isFail, hasMore, false);
    }

    public void loadMoreComplete(boolean isFail, boolean hasMore, boolean goneFoot) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0), new Byte(goneFoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13629, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Refresh is unblocked even with no adapter. isFail is checked before hasMore, so (true,
        // false) reports a failure, not the end.
        isCanRefresh(true);
        if (mAdapterType == null) {
            return;
        } else if (isFail) {
            mAdapterType.loadMoreFail();
        } else if (hasMore) {
            mAdapterType.loadMoreComplete();
        } else {
            // goneFoot goes to the adapter's loadMoreEnd; the two-argument overload passes false.
            mAdapterType.loadMoreEnd(goneFoot);
        }
    }


    public void loadMoreComplete2(boolean isFail, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13630, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loadMoreComplete2(isFail, hasMore, false);
    }

    public void loadMoreComplete2(boolean isFail, boolean hasMore, boolean goneFoot) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0), new Byte(goneFoot ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13631, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isCanRefresh(true);
        if (mAdapterType == null) {
            return;
        } else if (!hasMore) {
            mAdapterType.loadMoreEnd(goneFoot);
        } else {
            if (isFail) {
                mAdapterType.loadMoreComplete();
            } else {
                mAdapterType.loadMoreComplete();
            }
        }
    }


    public void setEndText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 13632, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a MyMoreView holds the text, which shows the next time the footer is bound in the
        // end status.
        if (mMoreView != null && mMoreView instanceof MyMoreView) {
            ((MyMoreView) mMoreView).setEndText(str);
        }
    }

    //加载更多的时候 不能刷新
    private void isCanRefresh(boolean flag) {
        // Touches no adapter state, since refresh reads this flag only when isCanDoRefresh runs at
        // the next pull.
        isCanRefresh = flag;
    }

    //刷新的时候 不能加载更多
    private void isCanLoadMore(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13633, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isCanLoadMore = flag;
        // Recomputes from both flags, so releasing the lock restores load-more only if it was
        // enabled.
        setLoadMoreOperate(isEnableLoadMore && isCanLoadMore);
    }

    private void setLoadMoreOperate(boolean isOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13634, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mAdapterType != null) {
            // Adapter enable and listener registration change together so they agree; with no
            // adapter the flags are still kept, and setAdapter later applies the listener part.
            mAdapterType.setEnableLoadMore(isOpen);
            setAdapterListener();
        }

    }

    private void setAdapterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13635, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mAdapterType != null) {
            // Passing null removes the callback, so no onLoadMoreRequested arrives while load-more
            // is disabled or a refresh runs.
            mAdapterType.setOnLoadMoreListener(isCanLoadMore && isEnableLoadMore ? this : null, mRecyclerView);
        }
    }

    @Override
    public View getRefreshHeaderView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13636, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Called from the base constructor before this class's fields are initialised, so it
        // relies only on getContext().
        HeaderView header = new HeaderView(getContext());
        return header;
    }

    @Override
    public LoadMoreView getMoreView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13637, new Class[0], LoadMoreView.class);
        if (proxy.isSupported) {
            return (LoadMoreView) proxy.result;
        }
        // Returning MyMoreView is what lets setEndText reach the footer.
        return new MyMoreView();
    }

    @Override
    public void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13638, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Blocked before the listener is told, so no pull can start during the load; with no
        // listener nothing loads and refresh stays blocked until a complete method runs.
        isCanRefresh(false);
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 13639, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRefreshBegin(frame);
        // Also unregisters the adapter callback until refreshComplete.
        isCanLoadMore(false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    @Override
    public boolean isCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 13640, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Short-circuits: the scroll check runs only when refresh is enabled and no load-more is
        // in progress.
        return isEnableRefresh && isCanRefresh && (super.isCanDoRefresh(frame, content, header));
    }

}
