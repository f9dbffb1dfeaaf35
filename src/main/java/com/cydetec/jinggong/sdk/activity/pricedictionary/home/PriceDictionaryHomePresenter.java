/*
 * Fetches the price dictionary home data and turns each response into list items, keeping every
 * request it starts so the activity can cancel them. sendRequest and extractData override hooks of
 * CostRefreshStatePresenter. extractData builds the items through PriceDictionaryHomeHelper and
 * passes searchDefault to the SearchView given by attachView, so attachView must be called before
 * any response arrives.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.home;

import android.app.Activity;

import com.ke.libcore.core.pagemonitor.CostRefreshStatePresenter;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.bean.PriceDictionaryHomeResultBean;
import com.cydetec.jinggong.sdk.activity.pricedictionary.home.widget.SearchView;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class PriceDictionaryHomePresenter extends CostRefreshStatePresenter<PriceDictionaryHomeResultBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each sendRequest call adds to this list, and only cancel clears it.
     */
    private List<LinkCall> callList = new ArrayList<>();
    private SearchView searchView;

    public PriceDictionaryHomePresenter(Activity activity, PullRefreshRecycleView recycleView) {
        super(activity, recycleView);
    }

    @Override
    public void extractData(PriceDictionaryHomeResultBean noteListBean, List<BaseItemDto> datas) {
        if (PatchProxy.proxy(new Object[]{noteListBean, datas}, this, changeQuickRedirect, false, 18234, new Class[]{PriceDictionaryHomeResultBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<BaseItemDto> resultList = PriceDictionaryHomeHelper.extractPageList(noteListBean);
        // A null or empty result from the helper adds nothing to datas.
        if (!CollectionUtil2.isEmpty(resultList)) {
            datas.addAll(resultList);
        }
        if (noteListBean != null) {
            // searchView is whatever attachView last stored; the call is made only when the
            // response is non-null.
            searchView.bindData(noteListBean.searchDefault);
        }
    }

    public void attachView(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<PriceDictionaryHomeResultBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{page, callback}, this, changeQuickRedirect, false, 18235, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // Every call builds the same home request through JingGongApiService, whatever page is
        // passed.
        LinkCall<BaseResultDataInfo<PriceDictionaryHomeResultBean>> request = RetrofitFactory.createRetrofitService(JingGongApiService.class).getPriceDictionaryHome();

        request.enqueue(callback);
        callList.add(request);
        // Inherited counter, raised once for each request this presenter starts.
        monitorRequestCount++;
        return request;
    }

    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels every tracked call, then empties the list so later requests are tracked afresh.
        for (LinkCall linkCall : callList) {
            linkCall.cancel();
        }
        callList.clear();
    }

}
