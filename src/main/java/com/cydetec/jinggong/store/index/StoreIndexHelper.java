/*
 * Flattens a store index response and an optional recommendation feed into one ordered list of
 * adapter items, tagging items with ITEM_TYPE codes. The one-argument extractData builds the
 * header part: a category block always comes first, followed by an operation block, activity
 * entries and a brand block whenever each has content. The two-argument form appends a
 * recommendation header and the feed products after that part. setItemType tags later feed pages
 * that are appended to the adapter without rebuilding the list.
 */
package com.cydetec.jinggong.store.index;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.index.bean.CategoryBean;
import com.cydetec.jinggong.store.index.bean.RecommendHeadBean;
import com.cydetec.jinggong.store.net.bean.index.IndexResponse;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class StoreIndexHelper {

    public static final int ITEM_TYPE_CATEGORY = 1;
    public static final int ITEM_TYPE_HOT_GOODS = 2;
    public static final int ITEM_TYPE_BRAND = 3;
    public static final int ITEM_TYPE_PRODUCT_HEAD = 4;
    public static final int ITEM_TYPE_PRODUCT = 5;
    public static final int ITEM_TYPE_OPERATION_POI = 6;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> extractData(IndexResponse data, List<ProductBean> feedList) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body below; the same preamble heads every method in these classes.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, feedList}, null, changeQuickRedirect, true, 20278, new Class[]{IndexResponse.class, List.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }
        List<BaseItemDto> itemList = extractData(data);
        // The header part is empty only for a null response, and in that case the feed is dropped
        // too, so products never appear without the index content above them.
        if (itemList.size() == 0) {
            return itemList;
        }
        if (feedList != null && feedList.size() > 0) {
            // The heading item is added only when at least one product follows, so the feed
            // section never shows an empty heading.
            itemList.add(new RecommendHeadBean());
            for (ProductBean productBean : feedList) {
                // The caller's beans are tagged in place and added by reference, not copied.
                productBean.setItemType(StoreIndexHelper.ITEM_TYPE_PRODUCT);
                itemList.add(productBean);
            }
        }
        return itemList;
    }

    public static void setItemType(List<ProductBean> list) {
        if (PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 20279, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && list.size() > 0) {
            for (ProductBean productBean : list) {
                productBean.setItemType(StoreIndexHelper.ITEM_TYPE_PRODUCT);
            }
        }
    }

    /**
     * For any non-null response the category block comes first, so the list size is at least one;
     * for example, two activities and an empty brand give [category, activity, activity].
     */
    public static List<BaseItemDto> extractData(IndexResponse data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 20280, new Class[]{IndexResponse.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<BaseItemDto>) proxyResult.result;
        }
        List<BaseItemDto> itemList = new ArrayList<>();
        if (data == null) {
            return itemList;
        }
        CategoryBean bean = new CategoryBean();
        bean.serviceDesc = data.serviceDesc;
        bean.banner = data.banner;
        bean.backgroundUrl = data.picUrl;
        bean.list = data.frontCategoryVoList;
        itemList.add(bean);
        // The operation block counts as present when either its upper or its under list is
        // non-empty.
        if (data.operationPoiV2 != null && (!CollectionUtil2.isEmpty(data.operationPoiV2.data.upper) || !CollectionUtil2.isEmpty(data.operationPoiV2.data.under))) {
            data.operationPoiV2.setItemType(ITEM_TYPE_OPERATION_POI);
            itemList.add(data.operationPoiV2);
        }
        if (data.activityVoList != null && data.activityVoList.size() > 0) {
            for (IndexResponse.ActivityVoListBean activityVoListBean : data.activityVoList) {
                activityVoListBean.setItemType(ITEM_TYPE_HOT_GOODS);
                itemList.add(activityVoListBean);
            }
        }
        if (data.brand != null && !CollectionUtil2.isEmpty(data.brand.brandItems)) {
            data.brand.setItemType(ITEM_TYPE_BRAND);
            itemList.add(data.brand);
        }
        return itemList;
    }
}
