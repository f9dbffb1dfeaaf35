/*
 * Loads one customer's contracts into a pull-to-refresh list. The base presenter calls sendRequest
 * to start a network call and extractData to turn the response into list rows. Every started call
 * is kept in callList so that cancel, which the activity calls from onDestroy, can stop any that
 * are still running.
 */
package com.cydetec.jinggong.sdk.activity.mycontract;

import android.app.Activity;

import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.mycontract.MyContractResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.List;

public class MyContractPresenter extends CostRefreshStatePresenter<MyContractResponse, BaseItemDto> {

    private String customerId;
    private List<LinkCall> callList = new ArrayList<>();

    public MyContractPresenter(Activity activity, PullRefreshRecycleView refreshRecycleView, String customerId) {
        super(activity, refreshRecycleView);
        this.customerId = customerId;
    }

    @Override
    public void extractData(MyContractResponse backData, List<BaseItemDto> data) {
        if (backData != null && !CollectionUtil2.isEmpty(backData.list)) {
            data.addAll(backData.list);
        }
    }

    @Override
    public LinkCall sendRequest(int start, LinkCallbackAdapter<BaseResultDataInfo<MyContractResponse>> callbackAdapter) {
        LinkCall<BaseResultDataInfo<MyContractResponse>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).contractInfoList(customerId);
        linkCall.enqueue(callbackAdapter);
        callList.add(linkCall);
        monitorRequestCount++;
        return linkCall;
    }

    /**
     * Cancels every call started since the last cancel and then empties the list, so no call is
     * cancelled twice and the list does not keep growing.
     */
    public void cancel() {
        for (LinkCall call : callList) {
            call.cancel();
        }
        callList.clear();
    }
}
