/*
 * Loads the technology archive detail for one project order and turns it into list rows for a
 * RefreshStatePresenter. sendRequest issues the API call with the stored order id and the fixed
 * category "technology", enqueues it with the callback supplied by the base class, and records the
 * call. extractData then copies the response's item list into the rows. cancel aborts every
 * recorded call, and the owning activity calls it on destroy.
 */
package com.cydetec.jinggong.sdk.activity.technology;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.archives.ArchivesDetailBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class JingGongTechnologyPresenter extends RefreshStatePresenter<ArchivesDetailBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every call issued by sendRequest is added here and is removed only by cancel, so all
     * in-flight requests can be aborted together.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private String projectOrderId;

    public JingGongTechnologyPresenter(PullRefreshRecycleView pullRefreshRecycleView, String projectOrderId) {
        super(pullRefreshRecycleView);
        this.projectOrderId = projectOrderId;
    }

    @Override
    public void extractData(ArchivesDetailBean data, List<BaseItemDto> sourceData) {
        if (PatchProxy.proxy(new Object[]{data, sourceData}, this, changeQuickRedirect, false, 19488, new Class[]{ArchivesDetailBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null response or an empty list leaves sourceData untouched, so the rows stay as the
        // base class passed them in.
        if (data == null || CollectionUtil2.isEmpty(data.list)) {
            return;
        }

        sourceData.addAll(data.list);
    }

    @Override
    public LinkCall sendRequest(int requestPage, LinkCallbackAdapter<BaseResultDataInfo<ArchivesDetailBean>> innerCallback) {
        Object[] objArr = {new Integer(requestPage), innerCallback};
        PatchProxyResult proxyResult = PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 19489, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        LinkCall<BaseResultDataInfo<ArchivesDetailBean>> listLinkCall = RetrofitFactory.
                createRetrofitService(JingGongApiService.class).archiveDetail(projectOrderId, "technology");
        listLinkCall.enqueue(innerCallback);
        // The call is recorded right after enqueue so that cancel can still reach it while it is
        // pending.
        callList.add(listLinkCall);
        return listLinkCall;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (LinkCall call : callList) {
            call.cancel();
        }
        // Clearing after cancelling means a second cancel does nothing, and later requests start a
        // fresh list.
        callList.clear();
    }
}
