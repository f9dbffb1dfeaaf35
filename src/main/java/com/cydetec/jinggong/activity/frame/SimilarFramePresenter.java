/*
 * Loads the similar-frame list for one frame group through the RefreshStatePresenter paging base.
 * sendRequest enqueues an ApiService call for the stored frameGroupId, extractData turns each
 * response into items via SimilarFrameItemHelper, and canLoadMore decides from the response's
 * isMore flag whether another page may follow. setFrameGroupId must be called before the first
 * request.
 */
package com.cydetec.jinggong.activity.frame;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.frame.SimilarFrameBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SimilarFramePresenter extends RefreshStatePresenter<SimilarFrameBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the request parameter; null until setFrameGroupId is called.
     */
    private String frameGroupId;

    public SimilarFramePresenter(PullRefreshRecycleView listView) {
        super(listView);
    }

    @Override
    public void extractData(SimilarFrameBean info, List<BaseItemDto> list) {
        if (PatchProxy.proxy(new Object[]{info, list}, this, changeQuickRedirect, false, 9482, new Class[]{SimilarFrameBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BaseItemDto> itemList = SimilarFrameItemHelper.extractPageList(info);
        // Only a non-empty result is appended to the list handed in by the base presenter.
        if (!CollectionUtil2.isEmpty(itemList)) {
            list.addAll(itemList);
        }
    }

    public void setFrameGroupId(String frameGroupId) {
        this.frameGroupId = frameGroupId;
    }

    @Override
    public boolean canLoadMore(SimilarFrameBean info) {
        // isMore must be exactly 1 to allow another page; null info or any other value stops
        // paging.
        return info != null && info.isMore == 1;
    }


    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<SimilarFrameBean>> adapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(page), adapter}, this, changeQuickRedirect, false, 9483, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // The request is built from frameGroupId alone.
        LinkCall<BaseResultDataInfo<SimilarFrameBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).getSimilarFrameList(frameGroupId);
        // The call is enqueued here, so the response arrives asynchronously through adapter; the
        // same call object is returned to the caller.
        call.enqueue(adapter);
        return call;
    }

}
