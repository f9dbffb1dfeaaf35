/*
 * Loads the city list from the store API and flattens the grouped response into one list for the
 * refreshable view. sendRequest enqueues the request with the callback it is given. extractData
 * writes each group's heading item (type 2) followed by that group's cities (type 1), collecting
 * the group ids in order. Those ids then go to the activity's setupIndexBar, so the index bar
 * entries line up with the headings.
 */
package com.cydetec.jinggong.store.location;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class CityListPresenter extends RefreshStatePresenter<CityListRespBean, BaseItemDto> {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CityListActivity mCityListActivity;

    public CityListPresenter(CityListActivity cityListActivity, PullRefreshRecycleView pullRefreshRecycleView) {
        super(pullRefreshRecycleView);
        mCityListActivity = cityListActivity;
    }

    @Override
    public void extractData(CityListRespBean respBean, List<BaseItemDto> list) {
        // If the proxy handles the call, none of the items below are added.
        if (PatchProxy.proxy(new Object[]{
                respBean, list
        }, this, changeQuickRedirect, false, 20389, new Class[]{
                CityListRespBean.class, List.class
        }, void.class).isSupported) {
            return;
        }

        // A null response adds no rows and leaves the index bar untouched.
        if (respBean != null) {
            List<CharSequence> indexStrList = new ArrayList<>();
            for (CityListRespBean.CityListItem groupItem : respBean.list) {
                String indexStr = groupItem.groupId;
                CityItemBean cityItemBean = new CityItemBean();
                cityItemBean.name = indexStr;
                cityItemBean.type = 2;
                // Headings and cities share item type 1, so one view binder handles both, and the
                // separate type field picks heading or city styling.
                cityItemBean.setItemType(1);
                list.add(cityItemBean);
                // Example: group "A" with two cities and group "B" with one give the rows [A,
                // city, city, B, city] and the index ["A", "B"].
                indexStrList.add(indexStr);

                for (CityListRespBean.CityItem cityItem : groupItem.list) {
                    cityItemBean = new CityItemBean();
                    cityItemBean.name = cityItem.cityName;
                    cityItemBean.type = 1;
                    cityItemBean.setItemType(1);
                    list.add(cityItemBean);
                }
            }
            // Runs once, after every group has been added, with the full ordered index.
            mCityListActivity.setupIndexBar(indexStrList);
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<CityListRespBean>> linkCallbackAdapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{
                new Integer(page), linkCallbackAdapter
        }, this, changeQuickRedirect, false, 20390, new Class[]{
                int.class, LinkCallbackAdapter.class
        }, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }

        // The page argument is not used, so the whole list comes back in one request.
        LinkCall<BaseResultDataInfo<CityListRespBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class)
                .getCityList();
        call.enqueue(linkCallbackAdapter);
        // The enqueued call is returned to the base presenter, while the result arrives later
        // through the callback.
        return call;
    }

    @Override
    public String buildCacheKey(LinkCall linkCall) {
        return null;
    }
}
