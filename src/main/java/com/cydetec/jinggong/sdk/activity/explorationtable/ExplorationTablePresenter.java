/*
 * Loads the exploration-table archive for one project order into a pull-to-refresh list.
 * sendRequest starts an asynchronous archiveDetail call with the type "exploration_table", and
 * extractData appends the response's items to the list it is given. Each call that is started is
 * kept, so cancel, called from the Activity's onDestroy, can stop any still running.
 */
package com.cydetec.jinggong.sdk.activity.explorationtable;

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

public class ExplorationTablePresenter extends RefreshStatePresenter<ArchivesDetailBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String projectOrderId;

    /**
     * Holds every call sendRequest has started. Entries stay until cancel clears them, including
     * calls that already finished.
     */
    private List<LinkCall> callList = new ArrayList<>();

    public ExplorationTablePresenter(PullRefreshRecycleView pullRefreshRecycleView, String projectOrderId) {
        super(pullRefreshRecycleView);
        this.projectOrderId = projectOrderId;
    }

    @Override
    public void extractData(ArchivesDetailBean archivesDetailBean, List<BaseItemDto> list) {

        if (PatchProxy.proxy(new Object[]{archivesDetailBean, list}, this, changeQuickRedirect, false, 14849, new Class[]{ArchivesDetailBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or an empty list adds nothing and leaves the given list as it was.
        if (archivesDetailBean == null || CollectionUtil2.isEmpty(archivesDetailBean.list)) {
            return;
        }

        list.addAll(archivesDetailBean.list);
    }

    @Override
    public LinkCall sendRequest(int pageNum, final LinkCallbackAdapter<BaseResultDataInfo<ArchivesDetailBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageNum), adapter}, this, changeQuickRedirect, false, 14850, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // pageNum is not used, so each page request asks for the same archive of the same
        // projectOrderId.
        LinkCall<BaseResultDataInfo<ArchivesDetailBean>> call = RetrofitFactory.createRetrofitService(JingGongApiService.class).archiveDetail(projectOrderId, "exploration_table");

        // The adapter receives the result asynchronously; the call is also returned to the caller.
        call.enqueue(adapter);
        callList.add(call);
        return call;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14851, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Calls that already completed are cancelled in the loop too. Afterwards the list is
        // empty, so a second cancel does nothing.
        for (LinkCall call : callList) {
            call.cancel();
        }
        callList.clear();
    }
}
