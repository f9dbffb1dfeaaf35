/*
 * Drives a paged, pull-to-refresh list of scene shop items for the given contentIds by overriding
 * hooks of the base refresh presenter. sendRequest issues each page request, extractData copies
 * the items, and canLoadMore reads the isMore flag. Whenever the latest response does not allow
 * more, the adapter is put into its load-end state with an end label. A caller can register a
 * callback that fires when the first page delivers items.
 */
package com.cydetec.jinggong.sdk.activity.sceneshopping.presenter;

import android.app.Activity;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.R;
import com.cydetec.jinggong.sdk.base.net.bean.sceneshopping.SceneShopListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.cydetec.sdk.push.util.CollectionUtil;

import java.util.List;

public class SceneShopListPresenter extends CostRefreshStatePresenter<SceneShopListBean, BaseItemDto> {
    /**
     * Passed unchanged as the list filter in every page request.
     */
    private String contentIds;
    private PageLoadCompleteCallback mPageLoadCompleteCallback;

    public SceneShopListPresenter(Activity activity, MonitorPullRefreshRecycleView refreshRecycleView, String contentIds) {
        super(activity, refreshRecycleView);
        this.contentIds = contentIds;
    }

    @Override
    public String buildCacheKey(LinkCall linkCall) {
        return null;
    }

    @Override
    public void extractData(SceneShopListBean response, List<BaseItemDto> list) {
        // A null or empty list adds nothing and skips the callback, but it still runs the
        // end-state check below.
        if (response != null && !CollectionUtil.isEmpty(response.list)) {
            for (SceneShopListBean.SceneShopListItemBean itemBean : response.list) {
                list.add(itemBean);
            }
            // The callback fires only when isFirstPage() is true, so later pages do not fire it
            // again.
            if (isFirstPage() && mPageLoadCompleteCallback != null) {
                mPageLoadCompleteCallback.pageLoadComplete();
            }
        }
        handleCannotLoadMoreState();
    }

    @Override
    public LinkCall sendRequest(int nextPage, LinkCallbackAdapter<BaseResultDataInfo<SceneShopListBean>> callback) {
        // The page size is fixed at 10; nextPage comes from the caller.
        final LinkCall<BaseResultDataInfo<SceneShopListBean>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getSceneShopList(contentIds, nextPage, 10);
        linkCall.enqueue(callback);
        // monitorRequestCount is inherited and counts each request sent.
        monitorRequestCount++;
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        return super.isDataReady();
    }

    @Override
    public boolean isDependencyRequestComplete() {
        return super.isDependencyRequestComplete();
    }

    @Override
    public boolean canLoadMore(SceneShopListBean response) {
        // Only isMore exactly equal to 1 allows more. A null response or any other value, such as
        // 0, ends paging.
        boolean canLoadMore = response != null && response.isMore == 1;
        return canLoadMore;
    }

    @Override
    public void loadMoreData() {
        super.loadMoreData();
        // Re-checks the end state against getData() after the base load-more step.
        handleCannotLoadMoreState();
    }

    /**
     * Does nothing while more pages remain. It only marks the end and never resets it.
     */
    private void handleCannotLoadMoreState() {
        if (!canLoadMore(getData())) {
            mRefreshView.getAdapter().loadMoreEnd();
            mRefreshView.setEndText(MyApplication.getInstance().getResources().getString(R.string.lib_refresh_brvah_load_end));
        }
    }

    /**
     * Holds a single callback; a later call replaces the earlier one, and passing null clears it.
     */
    public void setPageLoadCompleteCallback(PageLoadCompleteCallback pageLoadCompleteCallback) {
        mPageLoadCompleteCallback = pageLoadCompleteCallback;
    }

    public interface PageLoadCompleteCallback {
        void pageLoadComplete();
    }
}
