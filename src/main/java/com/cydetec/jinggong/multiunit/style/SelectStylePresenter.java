/*
 * Loads the style list for the grid and keeps each item's selection in its na_selected flag on the
 * inherited mListItems, which the item binders read and flip. sendRequest fetches the
 * "requirementCard" style filter, and extractData appends the returned list to the base class's
 * item list. Each time the content view refreshes, the checks are reset to the ids given at
 * construction. The other public methods are the selection rules the click handlers use: clear
 * all, clear only the "no preference" entry, and recognise that entry by its id.
 */
package com.cydetec.jinggong.multiunit.style;

import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.style.StyleListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SelectStylePresenter extends RefreshStatePresenter<StyleListBean, DemandFilterBean.DemandFilterItem> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ids to check after each refresh; may be null, in which case every item ends up unchecked.
     */
    private List<String> mInitSelectIds;

    public SelectStylePresenter(PullRefreshRecycleView pullRefreshRecycleView, List<String> initSelectIds) {
        super(pullRefreshRecycleView);
        mInitSelectIds = initSelectIds;
    }

    public List<DemandFilterBean.DemandFilterItem> getSelectedBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11775, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List<DemandFilterBean.DemandFilterItem>) proxyResult.result;
        }
        // Collects the checked items in list order; the result is empty when none are checked.
        List<DemandFilterBean.DemandFilterItem> selectedBeans = new ArrayList<>();
        for (DemandFilterBean.DemandFilterItem item : mListItems) {
            if (item.na_selected) {
                selectedBeans.add(item);
            }
        }
        return selectedBeans;
    }

    public boolean isNoPrefer(DemandFilterBean.DemandFilterItem item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 11776, new Class[]{DemandFilterBean.DemandFilterItem.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // A null item counts as an ordinary style, not as the "no preference" entry.
        return item != null && "style-all".equals(item.id);
    }

    public void restoreSelectItem(List<String> selectedIds) {
        if (PatchProxy.proxy(new Object[]{selectedIds}, this, changeQuickRedirect, false, 11777, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem item : mListItems) {
                // Every item is overwritten. An id in the list checks it, and anything else
                // unchecks it, including when the list is null. Example: ids ["a"] over items a,
                // b, c leaves a checked and b, c unchecked.
                if (selectedIds != null && selectedIds.contains(item.id)) {
                    item.na_selected = true;
                } else {
                    item.na_selected = false;
                }
            }
        }
    }

    public void unSelectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11778, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty or missing list leaves nothing to clear.
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem item : mListItems) {
                item.na_selected = false;
            }
        }
    }

    public void unSelectNoPrefer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem item : mListItems) {
                if (isNoPrefer(item)) {
                    item.na_selected = false;
                    // The loop stops at the first match, so only the first item with id
                    // "style-all" is cleared.
                    break;
                }
            }
        }
    }


    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshContentView();
        // This runs after the base refresh, so each time this method runs the initial ids are
        // applied again, replacing any checks the user made.
        restoreSelectItem(mInitSelectIds);
    }

    @Override
    public void extractData(StyleListBean responseData, List<DemandFilterBean.DemandFilterItem> listItems) {
        if (PatchProxy.proxy(new Object[]{responseData, listItems}, this, changeQuickRedirect, false, 11781, new Class[]{StyleListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or a null list adds nothing; items are appended to listItems, not put in
        // its place.
        if (responseData != null) {
            if (responseData.list != null) {
                listItems.addAll(responseData.list);
            }
        }
    }

    @Override
    public LinkCall sendRequest(int pageNo, LinkCallbackAdapter<BaseResultDataInfo<StyleListBean>> linkCallbackAdapter) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(pageNo), linkCallbackAdapter}, this, changeQuickRedirect, false, 11782, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (proxyResult.isSupported) {
            return (LinkCall) proxyResult.result;
        }
        LinkCall<BaseResultDataInfo<StyleListBean>> linkCall = RetrofitFactory
                .createRetrofitService(ApiService.class)
                .styleFilter("requirementCard");
        // The request is enqueued here and also returned, so the caller receives the call object
        // of a request that has already started.
        linkCall.enqueue(linkCallbackAdapter);
        return linkCall;
    }

}
