/*
 * Gives the image detail screen a Serializable handle on this grid's presenter and list view, so
 * it can ask for the next page, read that page's load status, mark that it is open and scroll the
 * grid to an image.
 */
package com.cydetec.jinggong.sdk.activity.styletest.element;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;

import java.io.Serializable;

public class ElementFragmentLoadDataListener implements Serializable {
    private ElementFragmentPresenter mFragmentPresenter;
    private PullRefreshRecycleView recycleView;

    public ElementFragmentLoadDataListener(ElementFragmentPresenter presenter, PullRefreshRecycleView pullRefreshRecycleView) {
        mFragmentPresenter = presenter;
        recycleView = pullRefreshRecycleView;
    }

    public void loadNextPage() {
        if (mFragmentPresenter != null) {
            mFragmentPresenter.loadMoreData();
        }
    }

    public int getNextPageLoadStatus() {
        if (mFragmentPresenter != null) {
            return mFragmentPresenter.mNextPageDataLoadStatus;
        }
        // With no presenter it reports success, so a caller sees no load in progress.
        return ElementFragmentPresenter.NEXT_PAGE_STATUS_SUCCESS;
    }

    public void setImgDetailEntrance(boolean isEntrance) {
        if (mFragmentPresenter != null) {
            mFragmentPresenter.hasEntranceImageDetailPage = isEntrance;
        }
    }

    public void scrollPicListToPostion(int position) {
        if (recycleView != null && recycleView.mRecyclerView != null) {
            recycleView.mRecyclerView.scrollToPosition(position);
        }
    }
}
