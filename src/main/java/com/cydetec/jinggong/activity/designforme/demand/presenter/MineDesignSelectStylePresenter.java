/*
 * Loads style filter items into mListItems and keeps a per-item na_selected flag. sendRequest
 * fetches the "aiProposal" style list. onRequestComplete clears the list on the first page,
 * appends the new items, then hands over to the superclass. refreshContentView reapplies the
 * constructor's selected ids and pushes the list to the adapter. A "no preference" item, id
 * "style-all", can be found and cleared separately from the others.
 */
package com.cydetec.jinggong.activity.designforme.demand.presenter;

import android.view.View;

import com.ke.libcore.core.ui.interactive.adapter.RecyCommonAdapterType;
import com.ke.libcore.core.ui.interactive.presenter.CacheStatePresenter;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.designforme.demand.DemandFilterBean;
import com.ke.libcore.support.net.bean.style.StyleListBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class MineDesignSelectStylePresenter extends CacheStatePresenter<StyleListBean> {

    /**
     * Items are mutated in place: selection lives in each item's na_selected flag, not in a
     * separate set.
     */
    protected List<DemandFilterBean.DemandFilterItem> mListItems = new ArrayList<>();
    private RecyCommonAdapterType mAdapter;
    /**
     * Fixed at construction, so every refreshContentView resets the flags to these ids. Any flags
     * changed by unSelectAll or unSelectNoPrefer are overwritten on the next refresh.
     */
    private List<String> mInitSelectIds;

    public MineDesignSelectStylePresenter(View view, List<String> selectIds, RecyCommonAdapterType adapter) {
        super(view);
        mInitSelectIds = selectIds;
        mAdapter = adapter;
    }

    @Override
    public void refreshContentView(){
        // 恢复选中状态
        restoreSelectItem(mInitSelectIds);
        // The flags are restored first, so the adapter receives items that already carry their
        // selection. With a null adapter the flags are still set.
        if (mAdapter != null) {
            try {
                mAdapter.replaceData(mListItems);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void restoreSelectItem(List<String> selectIds) {
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem model : mListItems) {
                // Matching uses contains. For example, ids ["a","c"] over items a, b, c give true,
                // false, true. Null ids clear every flag.
                if (selectIds != null && selectIds.contains(model.id)) {
                    model.na_selected = true;
                } else {
                    model.na_selected = false;
                }
            }
        }
    }

    @Override
    public void onRequestComplete(BaseResultDataInfo<StyleListBean> response, Throwable exception, LinkCall call) {
        // Items are taken from mResponseData rather than from response. A failed or empty result
        // leaves the list untouched.
        if (response != null && response.isSuccess() && mResponseData != null) {
            // The first page replaces the list; later pages append to it.
            if (isFirstPage()) {
                mListItems.clear();
            }
            extractData(mResponseData);
        }
        // The superclass runs after the list is updated, on both the success and the failure path.
        super.onRequestComplete(response, exception, call);
    }

    public void extractData(StyleListBean data) {
        if (data != null && data.list != null) {
            mListItems.addAll(data.list);
        }
    }

    public boolean isNoPrefer(DemandFilterBean.DemandFilterItem item) {
        // The constant comes first, so an item with a null id yields false instead of throwing.
        return item != null && "style-all".equals(item.id);
    }

    public void unSelectAll() {
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem item : mListItems) {
                item.na_selected = false;
            }
        }
    }

    public void unSelectNoPrefer() {
        if (!CollectionUtil.isEmpty(mListItems)) {
            for (DemandFilterBean.DemandFilterItem item : mListItems) {
                // Only the first "style-all" item is cleared; the loop stops there.
                if (isNoPrefer(item)) {
                    item.na_selected = false;
                    break;
                }
            }
        }
    }

    @Override
    public LinkCall sendRequest(int page, LinkCallbackAdapter<BaseResultDataInfo<StyleListBean>> adapter) {
        // The page argument is not sent, so the request is the same for every page.
        LinkCall<BaseResultDataInfo<StyleListBean>> call = RetrofitFactory.createRetrofitService(ApiService.class).styleFilter
                ("aiProposal");
        // The call is enqueued asynchronously and also returned, so the caller holds a handle to
        // it.
        call.enqueue(adapter);
        return call;
    }
}
