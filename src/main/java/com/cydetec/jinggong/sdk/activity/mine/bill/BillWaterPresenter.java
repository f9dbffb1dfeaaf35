/*
 * Loads the payment record list of one fee order and fills the adapter shared with the activity.
 * sendRequest sends the billWater request for decorateFundId and counts it. The base
 * NetStatePresenter keeps the reply in mResponseData, and refreshContentView turns its list into
 * rows through extractData and replaces the adapter data. isDataReady and refreshContentView use
 * the same test, a reply with a non-empty list. While at most one request has been sent,
 * extractData also registers a draw listener that reports the page's re-render time.
 */
package com.cydetec.jinggong.sdk.activity.mine.bill;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.core.pagemonitor.OnNextDrawFinishedListener;
import com.ke.libcore.core.pagemonitor.view.MonitorPullRefreshRecycleView;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillBean;
import com.cydetec.jinggong.sdk.base.net.bean.mine.bill.BillWaterResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import shell.com.performanceprofiler.core.ActivityInfoManager;

public class BillWaterPresenter extends NetStatePresenter<BillWaterResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raised in sendRequest, and extractData sets the draw listener only while this is at most 1.
     */
    protected int monitorRequestCount = 0;
    private String decorateFundId;// 费用单id
    private BaseActivity mActivity;
    private PullRefreshRecycleView recycleView;
    private RecyCommonAdapterType adapter;

    public BillWaterPresenter(BaseActivity activity, PullRefreshRecycleView recycleView, String decorateFundId, RecyCommonAdapterType adapter) {
        super(recycleView);
        mActivity = activity;
        this.recycleView = recycleView;
        this.decorateFundId = decorateFundId;
        this.adapter = adapter;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16975, new Class[0], Void.TYPE).isSupported) {
            return;
//generated
        }
        // A missing reply or an empty list leaves the rows already in the adapter untouched.
        if (mResponseData != null && !CollectionUtil2.isEmpty(mResponseData.list)) {
            final List<BaseItemDto> pmDatas = extractData(mResponseData);
            if (adapter != null) {
                adapter.replaceData(pmDatas);
            }
        }
    }

    private List<BaseItemDto> extractData(BillWaterResponse billBean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{billBean}, this, changeQuickRedirect, false, 16976, new Class[]{BillWaterResponse.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
//generated
        }
        List<BaseItemDto> pmDatas = new ArrayList<>();

        // Each record becomes a type 4 row, the same type the activity registered, and every row
        // except the first shows a divider, so three records get the flags false, true, true.
        for (int i = 0; i < billBean.list.size(); i++) {
            BillBean.PaymentRecordListBean itemBean = billBean.list.get(i);
            itemBean.na_show_divider = (i != 0);
            itemBean.setItemType(4);
            pmDatas.add(itemBean);
        }
        // The list view is cast to the monitor subclass here, so the layout must supply that type.
        if (recycleView != null && monitorRequestCount <= 1 && mActivity != null) {
            ((MonitorPullRefreshRecycleView) recycleView).setNextDrawFinishTimeListener(new OnNextDrawFinishedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNextDrawFinished(Long drawFinishTime) {
                    if (PatchProxy.proxy(new Object[]{drawFinishTime}, this, changeQuickRedirect, false, 16979, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
//generated
                    }
                    // Records the time the page finishes drawing again for this activity.
                    ActivityInfoManager.getInstance().recordRerenderComplete(mActivity);
                }
            });
        }
        return pmDatas;
    }

    @Override
    public LinkCall<BaseResultDataInfo<BillWaterResponse>> sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<BillWaterResponse>> adapter) {
        // The page number is not used, so every call asks for the whole list of the same fee
        // order.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 16977, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall<BaseResultDataInfo<BillWaterResponse>>) proxyResult.result;
//generated
        }
        LinkCall<BaseResultDataInfo<BillWaterResponse>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).billWater(decorateFundId);
        // The request runs asynchronously, and the base class's callback adapter receives the
        // reply.
        linkCall.enqueue(adapter);
        monitorRequestCount++;
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16978, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
//generated
        }
        return mResponseData != null && !CollectionUtil2.isEmpty(mResponseData.list);
    }
}
