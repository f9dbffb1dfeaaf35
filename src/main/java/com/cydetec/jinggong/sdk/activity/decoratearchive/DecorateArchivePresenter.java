/*
 * Loads a project order's archive entries into the inherited refresh-and-list flow. The base class
 * calls sendRequest to start a call and extractData to turn each response into list items. Each
 * started call is recorded so that cancel, called from the activity's onDestroy, can stop them
 * all.
 */
package com.cydetec.jinggong.sdk.activity.decoratearchive;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.decoratearchive.DecorateArchiveResponse;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class DecorateArchivePresenter extends CostRefreshStatePresenter<DecorateArchiveResponse, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String projectOrderId;
    private TextView tvTip;
    /**
     * Every call started by sendRequest, kept until cancel; entries are not removed when a call
     * completes, so the list grows by one per request.
     */
    private List<LinkCall> callList = new ArrayList<>();

    public DecorateArchivePresenter(Activity activity, PullRefreshRecycleView refreshRecycleView,
                                    TextView tvTip, String projectOrderId) {
        super(activity, refreshRecycleView);
        this.projectOrderId = projectOrderId;
        this.tvTip = tvTip;
    }

    @Override
    public void extractData(DecorateArchiveResponse response, List<BaseItemDto> baseItemDtoList) {
        if (PatchProxy.proxy(new Object[]{response, baseItemDtoList}, this, changeQuickRedirect, false, 14391, new Class[]{DecorateArchiveResponse.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or an empty list adds nothing and hides the tip; otherwise all entries
        // are appended in server order and the tip is shown.
        if (response != null && !CollectionUtil2.isEmpty(response.list)) {
            baseItemDtoList.addAll(response.list);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<DecorateArchiveResponse>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex), callback}, this, changeQuickRedirect, false, 14392, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // pageIndex is not sent, so every request, first page or later, asks archiveSearch for the
        // same projectOrderId.
        LinkCall<BaseResultDataInfo<DecorateArchiveResponse>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .archiveSearch(projectOrderId);
        // Results arrive later through the callback, while this method returns the call at once.
        linkCall.enqueue(callback);
        callList.add(linkCall);
        // Counts requests in the inherited monitor counter, one per sendRequest.
        ++monitorRequestCount;
        return linkCall;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14393, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels every recorded call, finished or not, then clears the list so a second cancel
        // does nothing.
        for (LinkCall call : callList) {
            call.cancel();
        }
        callList.clear();
    }
}
