/*
 * Loads the page data for the list and turns each response into rows, on top of
 * RefreshStatePresenter. Each load calls the getNewHouseBefore endpoint asynchronously. The
 * response is handed back to extractData, which appends the rows built by
 * NewHouseBeforeItemHelper.
 */
package com.cydetec.jinggong.sdk.activity.main.newhouse.before;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.base.net.bean.newhouse.NewHouseBeforeBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;

import java.util.List;

public class NewHouseBeforePresenter extends RefreshStatePresenter<NewHouseBeforeBean, BaseItemDto> {
    public NewHouseBeforePresenter(PullRefreshRecycleView pullRefreshRecycleView) {
        super(pullRefreshRecycleView);
    }

    @Override
    public void extractData(NewHouseBeforeBean data, List<BaseItemDto> list) {
        List<BaseItemDto> dataList = NewHouseBeforeItemHelper.extractPageList(data);
        if (!CollectionUtil2.isEmpty(dataList)) {
            list.addAll(dataList);
        }
    }

    @Override
    public LinkCall sendRequest(int pageNum, LinkCallbackAdapter<BaseResultDataInfo<NewHouseBeforeBean>> linkCallbackAdapter) {
        LinkCall<BaseResultDataInfo<NewHouseBeforeBean>> linkCall =
                RetrofitFactory.createRetrofitService(JingGongApiService.class).getNewHouseBefore();
        linkCall.enqueue(linkCallbackAdapter);
        return linkCall;
    }
}
