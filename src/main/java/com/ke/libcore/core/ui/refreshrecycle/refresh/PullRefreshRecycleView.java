/*
 * Concrete refresh list that ties the pull frame to a BaseQuickAdapter and a
 * RefreshLoadMoreListener. It picks the header and footer types by the AppConfig app flags and
 * forwards pull-to-refresh and load-more requests to the listener. It keeps the two from
 * overlapping: a started refresh blocks load-more until refreshComplete runs, and a load-more
 * request blocks refresh until a loadMoreComplete variant or refreshComplete runs. Each direction
 * also needs its own enable flag, and both are off by default.
 */
package com.ke.libcore.core.ui.refreshrecycle.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.ui.refreshrecycle.header.PrirevioHeaderView;
import com.ke.libcore.core.ui.refreshrecycle.header.HeaderView;
import com.ke.libcore.core.ui.refreshrecycle.listener.RefreshLoadMoreListener;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.PrireVioLoadMoreView;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.DefaultLoadMoreView;
import com.ke.libcore.core.ui.refreshrecycle.loadmore.designer.DesignerLoadMoreView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PullRefreshRecycleView extends APullRefreshView implements BaseQuickAdapter.RequestLoadMoreListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until setAdapter gets a non-null adapter; every adapter call below is skipped while it
     * is null.
     */
    private BaseQuickAdapter mAdapterType;
    private RefreshLoadMoreListener mRefreshListener;

    /**
     * The two enable flags are caller switches and start off; the two can-flags below are gates
     * that the refresh and load-more cycles flip, and they start open. A refresh needs
     * isEnableRefresh and isCanRefresh, and load-more needs isEnableLoadMore and isCanLoadMore.
     */
    private boolean isEnableRefresh = false;
    private boolean isEnableLoadMore = false;
    private boolean isCanRefresh = true;
    private boolean isCanLoadMore = true;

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

    /**
     * The base constructor has already created mRecyclerView, so the list is non-null here; every
     * instance starts with a vertical LinearLayoutManager, which callers may replace.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2793, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public BaseQuickAdapter getAdapter() {
        return mAdapterType;
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 2794, new Class[]{BaseQuickAdapter.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null adapter is ignored, and the previous adapter stays attached.
        if (adapter == null) {
            return;
        }
        this.mAdapterType = adapter;
        mRecyclerView.setAdapter(mAdapterType);

        // Installs the footer chosen in getMoreView, so its layout and status handling replace the
        // adapter's own footer.
        if (mMoreView != null) {
            mAdapterType.setLoadMoreView(mMoreView);
        }

        // Applies the current gates to the new adapter, so it gets this view as its load-more
        // listener only if load-more is both enabled and not blocked.
        setAdapterListener();
    }

    public void setRefreshListener(RefreshLoadMoreListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2795, new Class[]{RefreshLoadMoreListener.class}, Void.TYPE).isSupported) {
            return;
        }

        this.mRefreshListener = listener;
        // mRefreshListener is read on each callback, so this call only refreshes the adapter's
        // registration; the order against setAdapter does not matter.
        setAdapterListener();
    }

    public void setEnableRefresh(boolean enable) {
        // The flag is only stored, and it is read when the frame next asks whether a pull may
        // start.
        isEnableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2796, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        isEnableLoadMore = enable;
        // The flag reaches the adapter only if one is already set; otherwise setAdapter applies it
        // later through setAdapterListener.
        setLoadMoreOperate(isEnableLoadMore && isCanLoadMore);
    }

    @Override
    public void refreshComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2797, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Closes the header, then reopens both gates, so the load-more that onRefreshBegin
        // switched off becomes available again.
        super.refreshComplete();

        isCanLoadMore(true);
        isCanRefresh(true);
    }

    public void finishRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2798, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only closes the header and leaves both gates as they are, so after a pull, load-more
        // stays off until refreshComplete runs.
        super.refreshComplete();
    }

    public void loadMoreComplete(boolean isFail, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2799, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        loadMoreComplete(isFail, hasMore, false);
    }

    /**
     * Ends a load-more round and allows refresh again, even when no adapter is set. A failure
     * takes precedence over hasMore: with isFail true the footer shows the fail state. With isFail
     * false and hasMore false, loadMoreEnd(ismGone) runs, and with hasMore true loading completes
     * normally.
     */
    public void loadMoreComplete(boolean isFail, boolean hasMore, boolean ismGone) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0), new Byte(ismGone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2800, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        isCanRefresh(true);
        if (mAdapterType == null) {
            return;
        }
        if (isFail) {
            mAdapterType.loadMoreFail();
        } else {
            if (hasMore) {
                mAdapterType.loadMoreComplete();
            } else {
                mAdapterType.loadMoreEnd(ismGone);
            }
        }
    }

    public void loadMoreComplete2(boolean isFail, boolean hasMore) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2801, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        loadMoreComplete2(isFail, hasMore, false);
    }

    /**
     * Unlike loadMoreComplete, hasMore takes precedence here: with hasMore false,
     * loadMoreEnd(ismGone) runs whatever isFail is, and with hasMore true, loadMoreComplete runs
     * in both branches.
     */
    public void loadMoreComplete2(boolean isFail, boolean hasMore, boolean ismGone) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFail ? (byte) 1 : (byte) 0), new Byte(hasMore ? (byte) 1 : (byte) 0), new Byte(ismGone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2802, new Class[]{Boolean.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        isCanRefresh(true);
        if (mAdapterType == null) {
            return;
        }
        if (!hasMore) {
            mAdapterType.loadMoreEnd(ismGone);
        } else {
            if (isFail) {
                mAdapterType.loadMoreComplete();
            } else {
                mAdapterType.loadMoreComplete();
            }
        }
    }

    public void setEndText(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 2803, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The text goes only to the footer type that matches the current app flag, and that is the
        // same choice getMoreView makes; if mMoreView is some other type, the text is dropped.
        if (AppConfig.isDesignerApp()) {
            if (mMoreView != null && mMoreView instanceof DesignerLoadMoreView) {
                ((DesignerLoadMoreView) mMoreView).setEndText(text);
            }
        } else if (AppConfig.isFlagshipApp()) {
            if (mMoreView != null && mMoreView instanceof PrireVioLoadMoreView) {
                ((PrireVioLoadMoreView) mMoreView).setEndText(text);
            }
        } else {
            if (mMoreView != null && mMoreView instanceof DefaultLoadMoreView) {
                ((DefaultLoadMoreView) mMoreView).setEndText(text);
            }
        }
    }

    /**
     * Public, so callers can block or reopen pulls themselves; it only sets the flag, which is
     * read when the next pull is checked.
     */
    public void isCanRefresh(boolean enable) {
        isCanRefresh = enable;
    }

    private void isCanLoadMore(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2804, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Both flags must hold. For example, with load-more enabled but this gate cleared by
        // onRefreshBegin, the result is false and the adapter's load-more is switched off.
        isCanLoadMore = enable;
        setLoadMoreOperate(isEnableLoadMore && isCanLoadMore);
    }

    private void setLoadMoreOperate(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2805, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Without an adapter the combined value is not kept anywhere, and setAdapter recomputes it
        // from the flags.
        if (mAdapterType != null) {
            mAdapterType.setEnableLoadMore(enable);
            setAdapterListener();
        }
    }

    private void setAdapterListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2806, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (mAdapterType != null) {
            // Passing null removes this view as the adapter's load-more listener, so
            // onLoadMoreRequested is not called while load-more is disabled or blocked.
            mAdapterType.setOnLoadMoreListener(isCanLoadMore && isEnableLoadMore ? this : null, mRecyclerView);
        }
    }

    @Override
    public View getRefreshHeaderView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2807, new Class[0], View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }

        // Called from the base constructor before this class's fields are initialised. Decoration
        // apps and apps matching no flag get the same HeaderView, and the designer app gets the
        // HeaderView from the designer package.
        if (AppConfig.isDecorationApp()) {
            return new HeaderView(getContext());
        } else if (AppConfig.isDesignerApp()) {
            return new com.ke.libcore.core.ui.refreshrecycle.header.designer.HeaderView(getContext());
        } else if (AppConfig.isFlagshipApp()) {
            return new PrirevioHeaderView(getContext());
        }
        return new HeaderView(getContext());
    }

    @Override
    public LoadMoreView getMoreView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2808, new Class[0], LoadMoreView.class);
        if (patchProxyResult.isSupported) {
            return (LoadMoreView) patchProxyResult.result;
        }

        // Uses the same flag order as the header, so each app gets the footer type that setEndText
        // later looks for.
        if (AppConfig.isDecorationApp()) {
            return new DefaultLoadMoreView();
        } else if (AppConfig.isDesignerApp()) {
            return new DesignerLoadMoreView();
        } else if (AppConfig.isFlagshipApp()) {
            return new PrireVioLoadMoreView();
        }
        return new DefaultLoadMoreView();
    }

    @Override
    public void onLoadMoreRequested() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2809, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Blocks pulls while a page is loading, even when no listener is set; a loadMoreComplete
        // variant or refreshComplete reopens them.
        isCanRefresh(false);
        if (mRefreshListener != null) {
            mRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (PatchProxy.proxy(new Object[]{frame}, this, changeQuickRedirect, false, 2810, new Class[]{PtrFrameLayout.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onRefreshBegin(frame);
        // Switches the adapter's load-more off, so no page request can start while the refresh
        // runs.
        isCanLoadMore(false);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }

    }

    @Override
    public boolean isCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{frame, content, header}, this, changeQuickRedirect, false, 2811, new Class[]{PtrFrameLayout.class, View.class, View.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // The conditions are evaluated in order, so the scroll-position check runs only when both
        // flags allow a refresh.
        return isEnableRefresh && isCanRefresh && super.isCanDoRefresh(frame, content, header);
    }

    public void addExtraPaddingForHeader(int extraH) {
        if (PatchProxy.proxy(new Object[]{extraH}, this, changeQuickRedirect, false, 2812, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Acts only when the header is an instance of the imported HeaderView class; any other
        // header ignores the padding.
        if (mHeaderView != null && mHeaderView instanceof HeaderView) {
            ((HeaderView) mHeaderView).applyStatusBarPadding(extraH);
        }
    }

    public void setHeaderScrollListener(OffsetListener offsetListener){
        if (PatchProxy.proxy(new Object[]{offsetListener}, this, changeQuickRedirect, false, 2813, new Class[]{OffsetListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // As with the padding, the listener is set only on a header of the imported HeaderView
        // class, and otherwise it is dropped.
        if(mHeaderView != null && mHeaderView instanceof HeaderView){
            ((HeaderView) mHeaderView).setHeaderScrollListener(offsetListener);
        }
    }

    /**
     * Callback handed to the header view; which offsets it reports, and when, is decided by the
     * header.
     */
    public interface OffsetListener{
        public void offset(int offset);
    }
}
