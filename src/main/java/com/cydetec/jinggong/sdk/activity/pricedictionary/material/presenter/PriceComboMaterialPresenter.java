/*
 * Fetches the material combo data and passes it to a Callback when the content view is shown.
 * sendRequest enqueues the combo material call and returns it. isDataReady and showContentView
 * read the response from mResponseData. After the base class switches views, the data goes to the
 * Callback only if its combo list is not empty. refreshContentView does nothing, so all rendering
 * of the data is left to the callback.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.material.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.material.bean.PriceComboMaterialBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceComboMaterialPresenter extends CacheStatePresenter<PriceComboMaterialBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Callback mCallback;

    public PriceComboMaterialPresenter(View contentView, ViewGroup generalErrorLayout, Callback callback) {
        super(contentView, generalErrorLayout);
        this.mCallback = callback;
    }

    @Override
    public LinkCall sendRequest(int type, final LinkCallbackAdapter<BaseResultDataInfo<PriceComboMaterialBean>> requestCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), requestCallback}, this, changeQuickRedirect, false, 18435, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        JingGongApiService apiService = (JingGongApiService) RetrofitFactory.createRetrofitService(JingGongApiService.class);
        LinkCall<BaseResultDataInfo<PriceComboMaterialBean>> linkCall = apiService.getComboMaterial();
        linkCall.enqueue(requestCallback);
        return linkCall;
    }

    @Override
    public boolean isDataReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18436, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Ready means a response exists and its comboList has at least one entry; a null or empty
        // list counts as not ready.
        if (mResponseData == null) {
            return false;
        }
        if (!CollectionUtil2.isEmpty(mResponseData.comboList)) {
            return true;
        }
        return false;
    }

    @Override
    public void showContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base class runs first, and the data then reaches the callback only when ready, so an
        // empty combo list never reaches it.
        super.showContentView();
        if (isDataReady()) {
            // mCallback is used without a null check, so the constructor needs a non-null callback
            // whenever data can become ready.
            mCallback.showContentView(mResponseData);
        }
    }

    @Override
    public void refreshContentView() {
    }

    /**
     * Receives the whole response, not only the combo list, each time the content view is shown
     * with ready data.
     */
    public interface Callback {

        void showContentView(PriceComboMaterialBean data);
    }
}
