/*
 * Loads and shows the popular search tags for one price-dictionary search type. refreshData sends
 * a request with the type's numeric code. On a successful response it drops tags whose query is
 * empty or only whitespace, shows the hot title, fills the tag cloud and keeps the filtered list.
 * getClickQuery and getDataList read that kept list, so until a response arrives they return an
 * empty string and an empty list. onDestroy cancels the latest call.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ke.libcore.core.ui.tablayout.TagCloudLayout;
import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.jinggong.sdk.activity.pricedictionary.common.PriceDictionarySearchType;
import com.cydetec.jinggong.sdk.activity.search.adapter.SearchHotTagAdapter;
import com.cydetec.jinggong.sdk.base.net.bean.search.SearchHotTagBean;
import com.cydetec.jinggong.sdk.base.net.service.JingGongApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceSearchPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<SearchHotTagBean> mData;
    private TextView mTvHotTitle;
    private TagCloudLayout mHotFlowLayout;
    private LinkCall mCall;
    /**
     * The search type as a string; refreshData turns it into the numeric code the request takes.
     */
    private String mType;

    public PriceSearchPresenter(TextView mTvHotTitle, TagCloudLayout mHotFlowLayout, String mType) {
        this.mTvHotTitle = mTvHotTitle;
        this.mHotFlowLayout = mHotFlowLayout;
        this.mType = mType;
    }

    public void refreshData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces mCall, so onDestroy cancels only the most recent request.
        mCall = RetrofitFactory.createRetrofitService(JingGongApiService.class).getPricePopularSearch(PriceDictionarySearchType.getValueInt(mType));
        mCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<List<SearchHotTagBean>>>() {
            @Override
            public void onResponse(BaseResultDataInfo<List<SearchHotTagBean>> response, Throwable error, LinkCall call) {
                if (PatchProxy.proxy(new Object[]{response, error, call}, this, changeQuickRedirect, false, 18554, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onResponse(response, error, call);
                // Errors, unsuccessful responses and null data leave the views and mData
                // unchanged.
                if (response != null && response.isSuccess() && response.data != null) {
                    // Removal goes through the iterator so the list can shrink while it is walked.
                    // Null entries are not removed, so later lookups still check each item for
                    // null.
                    Iterator<SearchHotTagBean> iterator = response.data.iterator();
                    while (iterator.hasNext()) {
                        SearchHotTagBean bean = iterator.next();
                        // A query made only of whitespace counts as empty: of the queries "tile",
                        // "  " and "", only "tile" stays.
                        if (bean != null && (TextUtils.isEmpty(bean.query) || TextUtils.isEmpty(bean.query.trim()))) {
                            iterator.remove();
                        }
                    }
                    // The same list object is shown and then kept, so tag position i and mData
                    // index i refer to the same bean.
                    dealData(response.data);
                    mData = response.data;
                }
            }
        });
    }

    private void dealData(List<SearchHotTagBean> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 18550, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty list after filtering shows nothing and leaves the title and the tag cloud as
        // they were.
        if (data == null || CollectionUtil2.isEmpty(data)) {
            return;
        }
        // Either view may be null; the title is still shown when the tag cloud is missing.
        if (mTvHotTitle != null) {
            mTvHotTitle.setVisibility(View.VISIBLE);
        }
        if (mHotFlowLayout == null) {
            return;
        }
        // Old tags are removed before a new adapter is set, so a repeated refresh replaces the
        // tags instead of adding to them.
        mHotFlowLayout.removeAllViews();
        mHotFlowLayout.setVisibility(View.VISIBLE);
        SearchHotTagAdapter hotTagAdapter = new SearchHotTagAdapter(mHotFlowLayout.getContext());
        mHotFlowLayout.setAdapter(hotTagAdapter);
        hotTagAdapter.setDatas(data);
    }


    /**
     * Calling this before refreshData does nothing, because mCall is still null.
     */
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Returns an empty string, never null, for any position it cannot resolve: no data yet, a
     * position at or past the end, a null bean, or an empty query. Only the upper bound of
     * position is checked, so callers must pass a value of zero or more.
     */
    public String getClickQuery(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 18552, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mData == null) {
            return "";
        }
        if (mData.size() <= position) {
            return "";
        }
        if (mData.get(position) == null) {
            return "";
        }
        if (TextUtils.isEmpty(mData.get(position).query)) {
            return "";
        }
        return mData.get(position).query;
    }

    public ArrayList<SearchHotTagBean> getDataList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18553, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        // Returns a new ArrayList holding the same beans, so adding to or removing from it leaves
        // mData as it is. The list is empty when no data has arrived.
        ArrayList<SearchHotTagBean> searchHotTagBeans = new ArrayList<>();
        if (CollectionUtil2.isEmpty(mData)) {
            return searchHotTagBeans;
        }
        searchHotTagBeans.addAll(mData);
        return searchHotTagBeans;
    }
}
