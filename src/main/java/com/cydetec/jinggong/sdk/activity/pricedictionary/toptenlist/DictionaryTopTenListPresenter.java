/*
 * Fetches the construction-item ranking and fills the activity's recycler view with it.
 * sendRequest enqueues the rank call, keeps it in callList so cancel can stop it, and counts it.
 * refreshContentView turns the inherited mResponseData into adapter rows, giving each row a link
 * back to the whole response so the first row can draw the list header. The activity calls cancel
 * from onDestroy.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist;

import android.app.Activity;

import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.sdk.activity.pricedictionary.toptenlist.bean.DictionaryTopTenListResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.List;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class DictionaryTopTenListPresenter extends NetStatePresenter<DictionaryTopTenListResponse> {

    private Activity mActivity;
    private MonitorPullRefreshRecycleView recycleView;
    /**
     * Every call made by sendRequest stays here until cancel cancels them all and clears the list.
     */
    private List<LinkCall> callList = new ArrayList<>();

    /**
     * Counts the requests sent. The render-complete listener is only installed while this is at
     * most 1, so it only covers the first load.
     */
    protected int monitorRequestCount = 0;

    public DictionaryTopTenListPresenter(Activity activity, MonitorPullRefreshRecycleView recycleView) {
        super(recycleView);
        this.mActivity = activity;
        this.recycleView = recycleView;
    }

    @Override
    public void refreshContentView() {
        List<BaseItemDto> dataList = new ArrayList<>();
        if (mResponseData != null
                && mResponseData.commonConstructionItems != null
                && CollectionUtil.isNotEmpty(mResponseData.commonConstructionItems)) {
            for (DictionaryTopTenListResponse.CommonConstructionItemsBean item : mResponseData.commonConstructionItems) {
                // Back-link to the response so the row at position 0 can show its header image,
                // title and description.
                item.topListContent = mResponseData;
                dataList.add(item);
            }
        }

        // An empty or missing item list leaves the adapter's current rows in place rather than
        // clearing them.
        if (CollectionUtil.isNotEmpty(dataList)) {
            recycleView.getAdapter().replaceData(dataList);
        }
        if (recycleView != null && monitorRequestCount <= 1 && mActivity != null) {
            recycleView.setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                @Override
                public void onNextDrawFinished(Long aLong) {
                    ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
                }
            });
        }
    }

    @Override
    public LinkCall sendRequest(int curPage, LinkCallbackAdapter<BaseResultDataInfo<DictionaryTopTenListResponse>> callback) {
        LinkCall<BaseResultDataInfo<DictionaryTopTenListResponse>> call = RetrofitFactory
                .createRetrofitService(JingGongApiService.class).priceDictionaryTopTenRank();
        call.enqueue(callback);
        callList.add(call);
        monitorRequestCount++;
        return call;
    }

    @Override
    public boolean isDataReady() {
        // Data counts as ready only when at least one item came back. A response with an empty
        // list is treated like no data.
        return mResponseData != null
                && mResponseData.commonConstructionItems != null
                && mResponseData.commonConstructionItems.size() > 0;
    }

    public void cancel() {
        for (LinkCall call : callList) {
            call.cancel();
        }
        callList.clear();
    }
}
