/*
 * Turns a tap on a hot search term into a new search by passing that term's query to a
 * PriceSearchResultPresenter.Callback.
 */
package com.cydetec.jinggong.sdk.activity.pricedictionary.search.wrap;

import android.text.TextUtils;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.sdk.activity.pricedictionary.search.presenter.PriceSearchResultPresenter;
import com.cydetec.jinggong.sdk.activity.search.bean.SearchHotResultBean;
import com.cydetec.jinggong.sdk.activity.search.viewstyle.SearchHotItemWrap;

/**
 * @Description 报价页热门搜索条目，点击后通过回调重新搜索
 */
public class PriceSearchHotItemWrap extends SearchHotItemWrap {
    private PriceSearchResultPresenter.Callback mCallback;

    public PriceSearchHotItemWrap(PriceSearchResultPresenter.Callback callback) {
        this.mCallback = callback;
    }

    @Override
    public void clickItem(SearchHotResultBean data, int position) {
        // The tap does nothing if the position is outside the list, the entry is null, the entry's
        // query is empty, or no callback was given.
        if (!CollectionUtil2.isEmpty(data.list) && data.list.size() > position) {
            if (data.list.get(position) == null || TextUtils.isEmpty(data.list.get(position).query)) {
                return;
            }
            if (mCallback != null) {
                mCallback.reSearch(data.list.get(position).query);
            }
        }
    }

}
