/*
 * Fetches the archived contract list of one project order and feeds its rows to the shared refresh
 * list. sendRequest ignores the page index and asks archiveDecorContractList for the whole list of
 * projectOrderId, enqueues the call with the base class's adapter, records it in callList and
 * increments the inherited monitorRequestCount. When a response arrives, onRequestComplete lets
 * CostRefreshStatePresenter handle it first and then copies a non-empty response title onto the
 * title bar, and extractData appends the response rows. cancel stops every recorded call; callList
 * keeps growing with each request until cancel clears it.
 */
package com.cydetec.jinggong.sdk.activity.archive.contractlist;

import android.text.TextUtils;

import com.ke.libcore.base.support.base.BaseActivity;
import com.ke.libcore.base.support.net.bean.archive.contractlist.ArchiveContractListResponse;
import com.ke.libcore.base.support.widget.JGTitleBar;
import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ArchiveContractListPresenter extends CostRefreshStatePresenter<ArchiveContractListResponse, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent unchanged with every request, even when null.
     */
    private String projectOrderId;
    /**
     * Updated after each completed request that carries a title.
     */
    private JGTitleBar mTitleBar;

    public ArchiveContractListPresenter(BaseActivity activity, PullRefreshRecycleView pullRefreshRecycleView,
                                        String projectOrderId, JGTitleBar mTitleBar) {
        super(activity, pullRefreshRecycleView);
        this.projectOrderId = projectOrderId;
        this.mTitleBar = mTitleBar;
    }

    @Override
    public void extractData(ArchiveContractListResponse archiveContractListResponse, List<BaseItemDto> datas) {
        if (PatchProxy.proxy(new Object[]{archiveContractListResponse, datas},
                         this, changeQuickRedirect, false, 14156,
                         new Class[]{ArchiveContractListResponse.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or a null or empty list adds nothing, so the list keeps only what the
        // base class already holds.
        if (archiveContractListResponse != null && !CollectionUtil2.isEmpty(archiveContractListResponse.list)) {
            datas.addAll(archiveContractListResponse.list);
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<ArchiveContractListResponse> data, Throwable t, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{data, t, call},
                         this, changeQuickRedirect, false, 14157,
                         new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Base handling runs first; the title update then runs whether or not the call failed, as
        // long as a body with a title came back.
        super.onRequestComplete(data, t, call);
        if (data != null && data.data != null && !TextUtils.isEmpty(data.data.title)) {
            // A missing or empty title leaves the current title unchanged.
            mTitleBar.setTitle(data.data.title);
        }
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<ArchiveContractListResponse>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex), adapter},
                         this, changeQuickRedirect, false, 14158,
                         new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // pageIndex is not used, so a request for any page gets the same full list.
        LinkCall<BaseResultDataInfo<ArchiveContractListResponse>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).archiveDecorContractList(projectOrderId);
        call.enqueue(adapter);
        // Recorded so cancel can reach it; without this, onDestroy could not stop the call.
        callList.add(call);
        // Inherited counter used by CostRefreshStatePresenter, incremented once per request sent.
        monitorRequestCount++;
        return call;
    }

    /**
     * Initialized when the presenter is constructed, so it exists before the first sendRequest.
     */
    private List<LinkCall> callList = new ArrayList<>();

    public void cancel() {
        if (PatchProxy.proxy(new Object[]{},
                         this, changeQuickRedirect, false, 14159,
                         new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels every call sent since the last cancel, including calls that may already have
        // finished.
        for (LinkCall call : callList) {
            call.cancel();
        }
        // Clearing the list means a second cancel does nothing and earlier calls are not kept
        // alive.
        callList.clear();
    }
}
