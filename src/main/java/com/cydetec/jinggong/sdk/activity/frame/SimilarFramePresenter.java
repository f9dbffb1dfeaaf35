/*
 * Loads the list of similar frames for one frame group into a pull-to-refresh list. sendRequest
 * builds the getSimilarFrameList call from the stored frameGroupId and enqueues it with the
 * supplied callback. extractData turns a returned SimilarFrameBean into list items through
 * SimilarFrameItemHelper, and canLoadMore reads the bean's isMore flag.
 */
package com.cydetec.jinggong.sdk.activity.frame;

import android.app.Activity;

import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.frame.SimilarFrameBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class SimilarFramePresenter extends CostRefreshStatePresenter<SimilarFrameBean, BaseItemDto> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read each time sendRequest runs, so setFrameGroupId has to be called before the first
     * request.
     */
    private String frameGroupId;

    public SimilarFramePresenter(Activity activity, PullRefreshRecycleView pullRefreshRecycleView) {
        super(activity, pullRefreshRecycleView);
    }

    @Override
    public void extractData(SimilarFrameBean data, List<BaseItemDto> itemEntities) {
        // When a patch registered on changeQuickRedirect handles this call, PatchProxy reports it
        // as supported and the method body is skipped; sendRequest uses the same check and can
        // also return the patch's result.
        if (PatchProxy.proxy(new Object[]{data, itemEntities}, this, changeQuickRedirect, false, 14907, new Class[]{SimilarFrameBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BaseItemDto> itemEntityList = SimilarFrameItemHelper.extractPageList(data);
        // Only non-empty results are appended, so an empty page leaves itemEntities unchanged.
        if (!CollectionUtil2.isEmpty(itemEntityList)) {
            itemEntities.addAll(itemEntityList);
        }
    }

    public void setFrameGroupId(String frameGroupId) {
        this.frameGroupId = frameGroupId;
    }

    @Override
    public boolean canLoadMore(SimilarFrameBean data) {
        // A null bean or any isMore value other than 1 stops further loading.
        return data != null && data.isMore == 1;
    }

    @Override
    public LinkCall sendRequest(int requestPage, LinkCallbackAdapter<BaseResultDataInfo<SimilarFrameBean>> callbackAdapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestPage), callbackAdapter}, this, changeQuickRedirect, false, 14908, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        LinkCall<BaseResultDataInfo<SimilarFrameBean>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getSimilarFrameList(frameGroupId);
        linkCall.enqueue(callbackAdapter);
        // Counts each request this body enqueues; a call handled by a patch returns earlier and is
        // not counted.
        monitorRequestCount++;
        return linkCall;
    }
}
