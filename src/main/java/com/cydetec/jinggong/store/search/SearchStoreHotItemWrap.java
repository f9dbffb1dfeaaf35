/*
 * Handles a tap on a hot-search item by opening the search result route with that item's query as
 * the keyword.
 */
package com.cydetec.jinggong.store.search;

import android.text.TextUtils;

import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.search.bean.StoreSearchHotResultBean;
import com.cydetec.jinggong.store.search.view.StoreSearchHotItemWrap;
import com.cydetec.router2.Router;

public class SearchStoreHotItemWrap extends StoreSearchHotItemWrap {

    public static final String SEARCH_WORD = "search_word";
    @Override
    public void clickItem(StoreSearchHotResultBean bean, int position) {
        // Returns without doing anything when the bean, its list, the indexed entry or its query
        // is missing. The position must be below the list size.
        if (bean == null || CollectionUtil2.isEmpty(bean.list)
                || bean.list.size() <= position
                || bean.list.get(position) == null) {
            return;
        }
        String query = bean.list.get(position).query;
        if (TextUtils.isEmpty(query)) {
            return;
        }
        // The query goes under SEARCH_WORD, which is the same key StoreSearchResultActivity reads
        // its keyword from.
        Router.create("beikejinggong://decorate/search/result")
                .with(SEARCH_WORD, query)
                .navigate(context);
    }
}
