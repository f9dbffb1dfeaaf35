/*
 * Loads a list of style filter items for a pull-to-refresh list and uses each item's na_selected
 * flag as its selection state. sendRequest fetches the list from the style filter service,
 * extractData copies its items into the list the base presenter keeps in mListItems, and
 * refreshContentView then re-applies the IDs given to the constructor so they show as checked. The
 * select and clear methods, called from the item view's click handler, change na_selected in place
 * on those shared items, and getSelectedBean reads the result back.
 */
package com.cydetec.jinggong.sdk.multiunit.style;

import com.ke.libcore.core.ui.interactive.presenter.RefreshStatePresenter;
import com.ke.libcore.core.ui.refreshrecycle.refresh.PullRefreshRecycleView;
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
import java.util.Iterator;
import java.util.List;

public class SelectStylePresenter extends RefreshStatePresenter<StyleListBean, DemandFilterBean.DemandFilterItem> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * IDs to show as checked; kept for the presenter's lifetime and re-applied on every
     * refreshContentView, not only the first.
     */
    private List<String> mInitSelectIds;
    public SelectStylePresenter(PullRefreshRecycleView pullRefreshRecycleView, List<String> selectIds) {
        super(pullRefreshRecycleView);
        mInitSelectIds = selectIds;
    }

    //获取选择的风格列表
    public List<DemandFilterBean.DemandFilterItem> getSelectedBean() {
        // When the Robust patch proxy reports the call as supported, its result is returned
        // instead of running the code below; the same guard opens every method in these classes.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19779, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A new list, in mListItems order, holding only items with na_selected set; it is empty
        // when nothing is selected.
        List<DemandFilterBean.DemandFilterItem> list = new ArrayList<>();
        for (DemandFilterBean.DemandFilterItem filterItem : mListItems) {
            if (filterItem.na_selected) {
                list.add(filterItem);
            }
        }
        return list;
    }

    //是否是无偏好
    public boolean isNoPrefer(DemandFilterBean.DemandFilterItem bean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 19780, new Class[]{DemandFilterBean.DemandFilterItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches only by the fixed id "style-all"; a null item is never treated as the
        // no-preference item.
        return bean != null && "style-all".equals(bean.id);
    }

    //更新可选列表(提供给选择器进行回显)
    public void restoreSelectItem(List<String> ids) {
        if (PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 19781, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every item is rewritten, not just the matches: an item whose id is in ids becomes
        // selected and every other one is cleared. A null ids clears all, and ids ["style-all"]
        // leaves only the no-preference item checked. A null or empty mListItems is skipped.
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem filterItem : mListItems) {
                if (ids == null || !ids.contains(filterItem.id)) {
                    filterItem.na_selected = false;
                } else {
                    filterItem.na_selected = true;
                }
            }
        }
    }

    //还原所有的选择项，清空所有选项
    public void unSelectAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19782, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem item : mListItems) {
                item.na_selected = false;
            }
        }
    }

    //还原无偏好选择，意味着选择其他选项时，无偏好不高亮
    public void unSelectNoPrefer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CollectionUtil.isEmpty(mListItems)) {
            Iterator<DemandFilterBean.DemandFilterItem> it = mListItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DemandFilterBean.DemandFilterItem item = it.next();
                // Stops at the first no-preference item, so only one item is cleared even if
                // several share that id.
                if (isNoPrefer(item)) {
                    item.na_selected = false;
                    break;
                }
            }
        }
    }

    @Override
    public void refreshContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.refreshContentView();
        // Runs after the base refresh so the loaded items get the constructor's selection; any
        // selection made by clicks is replaced by it on each refresh.
        restoreSelectItem(mInitSelectIds);
    }

    @Override
    public void extractData(StyleListBean styleListBean, List<DemandFilterBean.DemandFilterItem> list) {
        if (PatchProxy.proxy(new Object[]{styleListBean, list}, this, changeQuickRedirect, false, 19785, new Class[]{StyleListBean.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response or a null list adds nothing and leaves the target list as it was.
        if (styleListBean != null && styleListBean.list != null) {
            list.addAll(styleListBean.list);
        }
    }

    @Override
    public LinkCall sendRequest(int pageNum, LinkCallbackAdapter<BaseResultDataInfo<StyleListBean>> callback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pageNum), callback}, this, changeQuickRedirect, false, 19786, new Class[]{Integer.TYPE, LinkCallbackAdapter.class}, LinkCall.class);
        if (result.isSupported) {
            return (LinkCall) result.result;
        }
        // Requests the style filter with the fixed argument "requirementCard"; the call is
        // enqueued here and also returned so the caller can hold on to it.
        LinkCall<BaseResultDataInfo<StyleListBean>> linkCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).styleFilter("requirementCard");
        linkCall.enqueue(callback);
        return linkCall;
    }
}
