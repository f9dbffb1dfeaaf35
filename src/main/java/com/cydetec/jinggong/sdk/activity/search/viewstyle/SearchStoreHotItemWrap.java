/*
 * Overrides the hot-word click of the store search list so that tapping a word opens the search
 * result route, passing the word's query as search_word.
 */
package com.cydetec.jinggong.sdk.activity.search.viewstyle;

import android.text.TextUtils;

import com.ke.libcore.core.util.CollectionUtil2;
import com.ke.libcore.support.route.RouteUri;
import com.cydetec.jinggong.store.search.bean.StoreSearchHotResultBean;
import com.cydetec.jinggong.store.search.view.StoreSearchHotItemWrap;
import com.cydetec.router2.Router;

/**
 * Description: 搜索热词item
 */
public class SearchStoreHotItemWrap extends StoreSearchHotItemWrap {
    @Override
    public void clickItem(StoreSearchHotResultBean storeSearchHot, int position) {
        // Ignores taps when the data is null, the list is empty, or the position is past its end.
        if (storeSearchHot == null || CollectionUtil2.isEmpty(storeSearchHot.list) || storeSearchHot.list.size() <= position) {
            return;
        }
        // Entries without a query are skipped, since they have nothing to search for.
        if (storeSearchHot.list.get(position) == null || TextUtils.isEmpty(storeSearchHot.list.get(position).query)) {
            return;
        }
        // Uses the context field inherited from the parent wrap.
        Router.create(RouteUri.SEARCH_RESULT)
                .with("search_word", storeSearchHot.list.get(position).query)
                .navigate(context);

    }
}
