/*
 * Loads a list of style options through CacheStatePresenter and keeps their selection state.
 * sendRequest issues the "aiProposal" style-filter request. onRequestComplete adds each successful
 * page's items to mListItems before handing off to the base class. refreshContentView re-applies
 * the initially selected ids to those items and pushes the list to the adapter. Selection lives on
 * each item's na_selected flag, which the helper methods set or clear.
 */
package com.cydetec.jinggong.sdk.activity.designforme.demand.presenter;

import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.jinggong.sdk.base.net.bean.designforme.demand.DemandFilterBean;
import com.cydetec.jinggong.sdk.base.net.bean.style.StyleListBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class MineDesignSelectStylePresenter extends CacheStatePresenter<StyleListBean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Items from all loaded pages so far; the first page replaces them, later pages append.
     */
    protected List<DemandFilterBean.DemandFilterItem> mListItems = new ArrayList<>();
    /**
     * The ids selected when the presenter was built. Every refreshContentView applies them again,
     * so any flags set since the last refresh are overwritten.
     */
    private List<String> mInitSelectIds;
    private RecyCommonAdapterType mAdapter;

    public MineDesignSelectStylePresenter(View view, List<String> selectedStyleIds, RecyCommonAdapterType adapter) {
        super(view);
        mInitSelectIds = selectedStyleIds;
        mAdapter = adapter;
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with initial ids ["a"] and items a and b, a becomes selected and b unselected
        // before the adapter sees the list.
        restoreSelectItem(mInitSelectIds);
        if (mAdapter != null) {
            // An exception from the adapter is printed and swallowed; the list and its flags stay
            // as they were.
            try {
                mAdapter.replaceData(mListItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void restoreSelectItem(List<String> selectedIds) {
        if (PatchProxy.proxy(new Object[]{selectedIds}, this, changeQuickRedirect, false, 14725, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem bean : mListItems) {
                // A null selectedIds leaves every item unselected, and an empty mListItems leaves
                // nothing to change.
                if (selectedIds != null && selectedIds.contains(bean.id)) {
                    bean.na_selected = true;
                } else {
                    bean.na_selected = false;
                }
            }
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<StyleListBean> response, Throwable exception, LinkCall call) {
        if (PatchProxy.proxy(new Object[]{response, exception, call}, this, changeQuickRedirect, false, 14726, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items come from mResponseData, the base class's field, not from response directly.
        // Nothing is added unless the call succeeded and that field is non-null.
        if (response != null && response.isSuccess() && mResponseData != null) {
            // Example: a first page of 10 items replaces the list, and a second page of 10 then
            // brings it to 20.
            if (isFirstPage()) {
                mListItems.clear();
            }
            extractData(mResponseData);
        }
        // The base class runs after mListItems is updated, so whatever it does next sees the new
        // items.
        super.onRequestComplete(response, exception, call);
    }

    public void extractData(StyleListBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 14727, new Class[]{StyleListBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.list != null) {
            mListItems.addAll(data.list);
        }
    }

    public boolean isNoPrefer(DemandFilterBean.DemandFilterItem bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 14728, new Class[]{DemandFilterBean.DemandFilterItem.class}, Boolean.TYPE);
        // The item whose id is "style-all" is the no-preference option; null is never treated as
        // it.
        return proxyResult.isSupported ? (boolean) proxyResult.result : bean != null && "style-all".equals(bean.id);
    }

    public void unSelectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem bean : mListItems) {
                bean.na_selected = false;
            }
        }
    }

    /**
     * Stops at the first "style-all" item, so only one such item is cleared and all others keep
     * their flags.
     */
    public void unSelectNoPrefer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14730, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem bean : mListItems) {
                if (isNoPrefer(bean)) {
                    bean.na_selected = false;
                    break;
                }
            }
        }
    }

    @Override
    public LinkCall sendRequest(int pageIndex, LinkCallbackAdapter<BaseResultDataInfo<StyleListBean>> callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pageIndex, callback}, this, changeQuickRedirect, false, 14731, new Class[]{int.class, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        // The same "aiProposal" request is built whatever page is asked for.
        LinkCall<BaseResultDataInfo<StyleListBean>> linkCall = RetrofitFactory
                .createRetrofitService(JingGongApiService.class)
                .styleFilter("aiProposal");
        // The call is enqueued with the caller's callback and then returned to the caller.
        linkCall.enqueue(callback);
        return linkCall;
    }
}
