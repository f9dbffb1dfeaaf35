/*
 * Loads admin construction search results into a pull-to-refresh list, one page per request.
 * sendRequest builds the search from the page index, AdminManager.PAGE_SIZE, the keyword from
 * setKeyword and four filter values read from the AdminManager singleton, then enqueues it with
 * the adapter supplied by RefreshStatePresenter. The response comes back through extractData,
 * which appends the rows built by AdminItemHelper, and through canLoadMore, which reads the
 * response's more flag. The keyword and filters are read each time a request is built, so they
 * must be set before the refresh or page load they should affect.
 */
package com.cydetec.jinggong.sdk.activity.admin;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.admin.AdminConstructionSearchBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class AdminPresenter extends RefreshStatePresenter<AdminConstructionSearchBean, BaseItemDto> {

    /**
     * Robust hook: when a redirect is installed here, PatchProxy runs it and the method body below
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until setKeyword is called, and is passed to the search as it is.
     */
    private String mKeyword;

    public AdminPresenter(PullRefreshRecycleView pullRefreshRecycleView) {
        super(pullRefreshRecycleView);
    }

    @Override
    public void extractData(AdminConstructionSearchBean adminConstructionSearchBean, List<BaseItemDto> datas) {
        if (PatchProxy.proxy(new Object[]{adminConstructionSearchBean, datas},
                         this, changeQuickRedirect, false, 14150,
                         new Class[]{AdminConstructionSearchBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Rows are appended to datas rather than replacing it, and a null or empty page adds
        // nothing.
        List<BaseItemDto> itemDtos = AdminItemHelper.extractPageList(adminConstructionSearchBean);
        if (!CollectionUtil2.isEmpty(itemDtos)) {
            datas.addAll(itemDtos);
        }
    }

    @Override
    public boolean canLoadMore(AdminConstructionSearchBean adminConstructionSearchBean) {
        // A null response counts as no more pages, so paging stops instead of throwing.
        return adminConstructionSearchBean != null ? adminConstructionSearchBean.more : false;
    }

    /**
     * Only stores the value, so no request starts here; the new keyword is used by the next
     * sendRequest.
     */
    public void setKeyword(String keyword) {
        this.mKeyword = keyword;
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<AdminConstructionSearchBean>> adapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageIndex), adapter}, this, changeQuickRedirect, false, 14151,
                new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // Filters are fetched at call time, so a change in AdminManager between pages applies to
        // the next page.
        LinkCall<BaseResultDataInfo<AdminConstructionSearchBean>> progressCall =
                RetrofitFactory.createRetrofitService(JingGongApiService.class)
                        .adminSearch(pageIndex, AdminManager.PAGE_SIZE, mKeyword
                                , AdminManager.getInstance().getGbCode()
                                , AdminManager.getInstance().getStatus()
                                , AdminManager.getInstance().getCombo()
                                , AdminManager.getInstance().getCamera());
        // The call runs asynchronously and reports to the adapter; it is also returned so the
        // caller can hold or cancel it.
        progressCall.enqueue(adapter);
        return progressCall;
    }
}
