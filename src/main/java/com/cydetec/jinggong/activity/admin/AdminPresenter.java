/*
 * Supplies paged results for the admin construction search to the refresh and load-more base
 * presenter. The base calls sendRequest with a page number, then extractData to append that page's
 * rows, and canLoadMore on the response to decide whether another page may be fetched. The search
 * keyword is stored through setKeyword and read only when a request is built.
 */
package com.cydetec.jinggong.activity.admin;

import com.ke.libcore.base.support.admin.AdminManager;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.admin.AdminConstructionSearchBean;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;

import java.util.List;

public class AdminPresenter extends RefreshStatePresenter<AdminConstructionSearchBean, BaseItemDto> {

    public AdminPresenter(PullRefreshRecycleView pullRefreshRecycleView) {
        super(pullRefreshRecycleView);
    }

    /**
     * Null until setKeyword is called and passed to the request as is; setting it has no effect
     * until the next sendRequest.
     */
    private String mKeyword;

    @Override
    public void extractData(AdminConstructionSearchBean rsp, List<BaseItemDto> allDatas) {
        // A null or empty page leaves allDatas unchanged instead of adding nothing.
        List<BaseItemDto> data = AdminItemHelper.extractPageList(rsp);
        if (CollectionUtil2.isEmpty(data)) {
            return;
        }
        allDatas.addAll(data);
    }


    @Override
    public boolean canLoadMore(AdminConstructionSearchBean constructionSearchBean) {
        // A null response counts as "no more pages", which stops paging.
        return constructionSearchBean != null ? constructionSearchBean.more : false;
    }

    public void setKeyword(String keyword) {
        mKeyword = keyword;
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<AdminConstructionSearchBean>> callback) {
        // The page size is fixed at AdminManager.PAGE_SIZE; only the page number and keyword vary
        // between calls.
        LinkCall<BaseResultDataInfo<AdminConstructionSearchBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).adminSearch(page, AdminManager.PAGE_SIZE, mKeyword);
        call.enqueue(callback);
        return call;
    }

}
