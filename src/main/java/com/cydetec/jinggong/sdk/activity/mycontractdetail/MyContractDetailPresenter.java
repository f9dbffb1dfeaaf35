/*
 * Loads the details of one contract type for a customer into a pull-to-refresh list. The base
 * presenter calls sendRequest to start the network call and extractData to add the returned items
 * as rows. Each call is kept in callList so that cancel can stop it when the activity is
 * destroyed.
 */
package com.cydetec.jinggong.sdk.activity.mycontractdetail;

import android.app.Activity;

import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.mycontractdetail.MyContractDetailResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.ArrayList;
import java.util.List;

public class MyContractDetailPresenter extends CostRefreshStatePresenter<MyContractDetailResponse, BaseItemDto> {

    private String customerId;
    private int contractType;
    private List<LinkCall> callList = new ArrayList<>();

    public MyContractDetailPresenter(Activity activity, PullRefreshRecycleView refreshRecycleView, int contractType, String customerId) {
        super(activity, refreshRecycleView);
        this.contractType = contractType;
        this.customerId = customerId;
    }

    @Override
    public LinkCall sendRequest(int start, LinkCallbackAdapter<BaseResultDataInfo<MyContractDetailResponse>> callbackAdapter) {
        LinkCall<BaseResultDataInfo<MyContractDetailResponse>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).contractInfoDetail(contractType,customerId);
        linkCall.enqueue(callbackAdapter);
        callList.add(linkCall);
        monitorRequestCount++;
        return linkCall;
    }

    /**
     * Cancels every tracked call, finished or not, then clears the list so a later cancel does not
     * repeat them.
     */
    public void cancel() {
        for (LinkCall call : callList) {
            call.cancel();
        }
        callList.clear();
    }

    @Override
    public void extractData(MyContractDetailResponse backData, List<BaseItemDto> data) {
        // A null response or an empty list adds nothing. Otherwise the items are appended in the
        // response's order.
        if (backData != null && !CollectionUtil2.isEmpty(backData.list)) {
            data.addAll(backData.list);
        }
    }
}
