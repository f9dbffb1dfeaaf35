/*
 * Binds the new-house "before" page to the generic RefreshStatePresenter, which is given the
 * pull-to-refresh view. The base class calls sendRequest to fetch the page and extractData to turn
 * the response into list rows, which NewHouseBeforeItemHelper builds.
 */
package com.cydetec.jinggong.activity.main.newhouse.before;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.newhouse.NewHouseBeforeBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;

import java.util.List;

public class NewHouseBeforePresenter extends RefreshStatePresenter<NewHouseBeforeBean, BaseItemDto> {

    public NewHouseBeforePresenter(PullRefreshRecycleView refreshRecycleView) {
        super(refreshRecycleView);
    }

    @Override
    public void extractData(NewHouseBeforeBean data, List<BaseItemDto> pageDataList) {
        List<BaseItemDto> dataList = NewHouseBeforeItemHelper.extractPageList(data);
        if(!CollectionUtil2.isEmpty(dataList)) {
            pageDataList.addAll(dataList);
        }
    }

    @Override
    public LinkCall sendRequest(int pageOffset, LinkCallbackAdapter<BaseResultDataInfo<NewHouseBeforeBean>> callbackAdapter) {
        LinkCall<BaseResultDataInfo<NewHouseBeforeBean>> linkCall = RetrofitFactory.createRetrofitService(ApiService.class)
                .getNewHouseBefore();
        linkCall.enqueue(callbackAdapter);
        return linkCall;
    }
}
