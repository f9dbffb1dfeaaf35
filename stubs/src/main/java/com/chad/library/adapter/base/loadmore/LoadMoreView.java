/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): the row at the end of a list
 * that shows "loading", "failed, tap to retry" or "no more". See README, "Stand-ins".
 */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** Shows the view of the current status and hides the others. */
    public void convert(BaseViewHolder holder) {
        switch (mLoadMoreStatus) {
            case STATUS_LOADING:
                visible(holder, getLoadingViewId(), true);
                visible(holder, getLoadFailViewId(), false);
                visible(holder, getLoadEndViewId(), false);
                break;
            case STATUS_FAIL:
                visible(holder, getLoadingViewId(), false);
                visible(holder, getLoadFailViewId(), true);
                visible(holder, getLoadEndViewId(), false);
                break;
            case STATUS_END:
                visible(holder, getLoadingViewId(), false);
                visible(holder, getLoadFailViewId(), false);
                visible(holder, getLoadEndViewId(), true);
                break;
            case STATUS_DEFAULT:
            // Unknown statuses hide all three views here; the library's switch has no default and
            // leaves them unchanged.
            default:
                visible(holder, getLoadingViewId(), false);
                visible(holder, getLoadFailViewId(), false);
                visible(holder, getLoadEndViewId(), false);
                break;
        }
    }

    private static void visible(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0 && holder.getView(viewId) != null) {
            holder.setGone(viewId, visible);
        }
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        if (getLoadEndViewId() == 0) {
            return true;
        }
        return mLoadMoreEndGone;
    }

    /** Whether the "no more" row is hidden instead of shown. */
    public boolean isLoadEndGone() {
        // Only the flag here; in the library this method also answers true when the end view id is
        // 0.
        return mLoadMoreEndGone;
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
