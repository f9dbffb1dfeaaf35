/*
 * Turns one search response into the flat row list for the results screen. Each product becomes a
 * type-0 row. A type-1 placeholder is added when there are no products but there are hot tags. A
 * single type-2 hot-tag bean comes last whenever hot tags exist. For example, 3 products and 5 hot
 * tags with one blank give [sku, sku, sku, hot(4 tags, itemSize 3)]. With no products and 2 tags
 * the result is [empty, hot(2 tags, itemSize 0)]. With neither, the result is an empty list.
 */
package com.cydetec.jinggong.store.search.presenter;

import android.text.TextUtils;

import com.ke.libcore.base.support.net.bean.search.SearchHotTagBean;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.net.bean.StoreSearchResultBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.cydetec.jinggong.store.search.bean.StoreSearchHotResultBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StoreSearchResultHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int TYPE_ITEM_SKU = 0;

    public static final int TYPE_ITEM_EMPTY = 1;

    public static final int TYPE_ITEM_HOT = 2;

    public static List<BaseItemDto> extractData(StoreSearchResultBean data) {
        // When a Robust patch covers this method, the patch's result is returned and the body
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 20632, new Class[]{StoreSearchResultBean.class}, List.class);
        if (proxy.isSupported) {
            return (List<BaseItemDto>) proxy.result;
        }
        // A null response gives null rather than an empty list, so callers must handle both.
        if (data == null) {
            return null;
        }
        List<BaseItemDto> strangeDatas = new ArrayList<>();
        List<ProductBean> searchListBeans = data.list;
        if (searchListBeans != null && searchListBeans.size() > 0) {
            for (int i = 0; i < searchListBeans.size(); i++) {
                ProductBean searchLanListBean = searchListBeans.get(i);
                // The product bean itself is retagged and added, not a copy, so its item type is
                // overwritten in the response object.
                searchLanListBean.setItemType(TYPE_ITEM_SKU);
                strangeDatas.add(searchLanListBean);
            }
        }

        // 占位的空View
        if (strangeDatas.size() == 0 && !CollectionUtil2.isEmpty(data.hot)) {
            // The placeholder carries no data; only its type matters to the list.
            BaseItemDto baseItemDto = new BaseItemDto();
            baseItemDto.setItemType(TYPE_ITEM_EMPTY);
            strangeDatas.add(baseItemDto);
        }

        if (CollectionUtil2.isNotEmpty(data.hot)) {
            StoreSearchHotResultBean bean = new StoreSearchHotResultBean();
            // This is the same list object as data.hot, so the blank-tag removal below also
            // shrinks the response's own hot list.
            bean.list = data.hot;
            if (bean.list != null) {
                Iterator<SearchHotTagBean> tagIterator = bean.list.iterator();
                SearchHotTagBean tagBean;
                while (tagIterator.hasNext()) {
                    tagBean = tagIterator.next();
                    // A tag is dropped when its query is null, empty or only whitespace; null
                    // entries are kept, and the adapter later draws them as blank tags. If every
                    // tag is blank, the bean is still added with an empty list.
                    if (tagBean != null && (TextUtils.isEmpty(tagBean.query) || TextUtils.isEmpty(tagBean.query.trim()))) {
                        tagIterator.remove();
                    }
                }
            }
            // Counts the unfiltered product list, so it matches the number of sku rows added
            // above.
            bean.itemSize = !CollectionUtil2.isEmpty(data.list) ? data.list.size() : 0;
            strangeDatas.add(bean);
        }
        return strangeDatas;
    }
}
