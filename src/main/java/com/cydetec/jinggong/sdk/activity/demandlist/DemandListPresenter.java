/*
 * Loads the requirement-table archive detail for one project order into a refreshable list.
 * sendRequest builds the request through RetrofitFactory, enqueues it with the callback that the
 * RefreshStatePresenter base passes in, and records the call. extractData copies the returned
 * bean's items into the list of row items. cancel is called from DemandListActivity.onDestroy and
 * cancels and forgets every call made so far.
 */
package com.cydetec.jinggong.sdk.activity.demandlist;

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

public class DemandListPresenter extends RefreshStatePresenter<ArchivesDetailBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String projectOrderId;
    /**
     * Holds every call made by sendRequest until cancel runs, so pending responses can be dropped;
     * it grows by one entry per request.
     */
    private List<LinkCall> callList = new ArrayList<>();

    public DemandListPresenter(PullRefreshRecycleView refreshView, String projectOrderId) {
        super(refreshView);
        this.projectOrderId = projectOrderId;
    }

    @Override
    public void extractData(ArchivesDetailBean data, List<BaseItemDto> itemBeanList) {
        if (PatchProxy.proxy(new Object[]{data, itemBeanList}, this, changeQuickRedirect, false, 14403, new Class[]{ArchivesDetailBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null data or an empty list adds no rows and leaves itemBeanList as it was.
        if (data == null || CollectionUtil2.isEmpty(data.list)) {
            return;
        }
        itemBeanList.addAll(data.list);
    }

    @Override
    public LinkCall sendRequest(int pageNum, LinkCallbackAdapter<BaseResultDataInfo<ArchivesDetailBean>> callback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pageNum, callback}, this, changeQuickRedirect, false, 14404, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxy.isSupported) {
            return (LinkCall) proxy.result;
        }
        // pageNum is not used, so each page requests the same archive detail, keyed only by
        // projectOrderId and the fixed table name.
        LinkCall<BaseResultDataInfo<ArchivesDetailBean>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .archiveDetail(projectOrderId, "requirement_table");
        linkCall.enqueue(callback);
        callList.add(linkCall);
        return linkCall;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels every recorded call, finished or not, then clears the list so that a later
        // cancel does not repeat them.
        for (LinkCall linkCall : callList) {
            linkCall.cancel();
        }
        callList.clear();
    }
}
