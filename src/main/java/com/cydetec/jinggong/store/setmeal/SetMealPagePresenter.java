/*
 * Fetches the package page data for SetMealPageActivity and hands the result back to it, showing
 * the error view instead when no result is held.
 */
package com.cydetec.jinggong.store.setmeal;

import com.ke.libcore.core.ui.interactive.presenter.NetStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.store.net.StoreApiService;
import com.cydetec.jinggong.store.setmeal.bean.SetMealPageBean;

public class SetMealPagePresenter extends NetStatePresenter<SetMealPageBean> {
    private SetMealPageActivity mActivity;

    public SetMealPagePresenter(SetMealPageActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public LinkCall sendRequest(int pageType, LinkCallbackAdapter<BaseResultDataInfo<SetMealPageBean>> adapter) {
        // The pageType argument is unused; every request is the same package index call, enqueued
        // with the base class's adapter.
        LinkCall<BaseResultDataInfo<SetMealPageBean>> call = RetrofitFactory.createRetrofitService(StoreApiService.class).getPackageIndex();
        call.enqueue(adapter);
        return call;
    }

    @Override
    public void refreshContentView() {
        // mResponseData is held by the base class; when present it drives the header and tabs.
        if (mResponseData == null) {
            showErrorView();
        } else {
            mActivity.updateHeadImg(mResponseData);
        }
    }
}
