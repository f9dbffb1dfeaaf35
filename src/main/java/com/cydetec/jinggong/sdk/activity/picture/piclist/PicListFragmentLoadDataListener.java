/*
 * Exposes paging and scrolling of a picture list to other code without giving direct access to its
 * presenter or view. Each method checks for a null presenter or view and does nothing when it is
 * missing. The load status and the image-detail flag are read and written directly on public
 * presenter fields.
 */
package com.cydetec.jinggong.sdk.activity.picture.piclist;

import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.jinggong.sdk.activity.picture.piclist.activity.PicListPresenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * 用于 PicListFragment，对外暴露加载接口。
 */

public class PicListFragmentLoadDataListener implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Either reference may be null; each method guards against that case.
     */
    private PicListPresenter mPicListPresenter;
    private PullRefreshRecycleView recycleView;

    public PicListFragmentLoadDataListener(PicListPresenter picListPresenter, PullRefreshRecycleView recycleView) {
        mPicListPresenter = picListPresenter;
        this.recycleView = recycleView;
    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17946, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Delegates to the presenter's loadMoreData; it has no effect when no presenter was
        // supplied.
        if (mPicListPresenter != null) {
            mPicListPresenter.loadMoreData();
        }
    }

    /**
     * 获取下一页的加载状态
     */
    public int getNextPageLoadStatus() {
        if (mPicListPresenter != null) {
            return mPicListPresenter.mNextPageDataLoadStatus;
        }
        // With no presenter, the method returns the fixed value 3 instead of a presenter status.
        return 3;
    }

    /**
     * Writes hasEntranceImageDetailPage on the presenter; it is ignored when the presenter is
     * null.
     */
    public void setImgDetailEntrance(boolean entranceStatus){
        if(mPicListPresenter!=null){
            mPicListPresenter.hasEntranceImageDetailPage = entranceStatus;
        }
    }

    public void scrollPicListToPostion(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17947, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Both the wrapper and its inner mRecyclerView are checked, because either may be missing.
        // The jump is immediate, with no smooth scroll.
        if (this.recycleView != null && this.recycleView.mRecyclerView != null) {
            this.recycleView.mRecyclerView.scrollToPosition(position);
        }
    }
}
