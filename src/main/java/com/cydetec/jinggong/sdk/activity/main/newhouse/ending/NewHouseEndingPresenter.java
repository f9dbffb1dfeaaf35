/*
 * Loads the after-sales page data for the current project order and turns it into list rows, as
 * the two overrides of RefreshStatePresenter. sendRequest asks JingGongApiService for the current
 * order id's data and enqueues the given callback adapter. extractData receives the response bean,
 * posts an analytics event, and appends the rows built by NewHouseEndingHelper to the item list it
 * is given.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.ending;

import com.ke.libcore.base.support.project.manager.ProjectOrderManager;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.analytics.event.AnalyticsEventBuilder;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseAfterBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class NewHouseEndingPresenter extends RefreshStatePresenter<NewHouseAfterBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NewHouseEndingPresenter(PullRefreshRecycleView view) {
        super(view);
    }

    @Override
    public void extractData(NewHouseAfterBean data, List<BaseItemDto> itemList) {
        if (PatchProxy.proxy(new Object[]{data, itemList}, this, changeQuickRedirect, false, 15970, new Class[]{NewHouseAfterBean.class, List.class},
                void.class).isSupported) {
            return;
        }
        // The event is posted only when both the inherited mResponseData and the new data are
        // non-null; its parameters come from the response plus the current project order id.
        if (mResponseData != null && data != null) {
            new AnalyticsEventBuilder("37802").uicode("home/newhome/after2")
                    .action()
                    .param("project_brand", data.brandName)
                    .param("role_type", data.roleType)
                    .param("project_order_state", data.projectOrderState)
                    .param("project_order_id", ProjectOrderManager.getInstance().getCurrentProjectOrderId())
                    .param("net_date", data.netDate)
                    .post();
        }
        // Null data adds no rows. For non-null data the helper always returns a list, so addAll
        // cannot receive null.
        if (data != null) {
            itemList.addAll(NewHouseEndingHelper.extractPageList(data));
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<NewHouseAfterBean>> adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 15971, new Class[]{int.class, LinkCallbackAdapter.class},
                LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        LinkCall<BaseResultDataInfo<NewHouseAfterBean>> data = RetrofitFactory.createRetrofitService(JingGongApiService.class)
                .getNewHouseAfter(ProjectOrderManager.getInstance().getCurrentProjectOrderId());
        // The request runs asynchronously via enqueue; the call object is returned to the caller.
        data.enqueue(adapter);
        return data;
    }
}
