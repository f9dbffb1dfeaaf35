/*
 * Turns brand detail responses into flat adapter item lists whose item types match the view types
 * registered in the activity's adapter. The first page begins with the brand as header, then a
 * title row and the products; later pages contain only products. Every product gets the caller's
 * extras map and the product item type, and null products are skipped.
 */
package com.cydetec.jinggong.store.brand;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.index.StoreIndexRecommendItemDecoration;
import com.cydetec.jinggong.store.net.bean.brand.StoreBrandBean;
import com.cydetec.jinggong.store.net.bean.business.detail.RecommendListBean;
import com.cydetec.jinggong.store.net.bean.index.ProductBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class StoreBrandItemHelper {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These values must stay equal to the keys passed to addViewObtains in the activity.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_BRAND_TITLE = 1;
    public static final int TYPE_BRAND_BUSINESS = 2;


    public static List<BaseItemDto> extractFirstPageList(RecommendListBean responseData, StoreBrandBean mBrand, StoreIndexRecommendItemDecoration decoration, HashMap extraMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseData, mBrand, decoration, extraMap}, null, changeQuickRedirect, true, 19811, new Class[]{RecommendListBean.class, StoreBrandBean.class, StoreIndexRecommendItemDecoration.class, HashMap.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<BaseItemDto> data = new ArrayList<>();
        if (mBrand != null) {
            mBrand.setItemType(TYPE_HEADER);
            data.add(mBrand);
        }
        // The title row is added only when at least one product exists, so a brand with no
        // products shows just its header.
        if (responseData != null && CollectionUtil2.isNotEmpty(responseData.list)) {
            //第二行title
            BaseItemDto titleData = new BaseItemDto();
            titleData.setItemType(TYPE_BRAND_TITLE);
            data.add(titleData);
            if (decoration != null) {
                // Products start at index 2, after the header at 0 and the title at 1. Example: a
                // brand plus three products gives five items, with products at 2 to 4.
                decoration.setFirstRecommendItemIndex(2);
            }
            for (ProductBean product : responseData.list) {
                if (product == null) {
                    continue;
                }
                // The same map instance is assigned to every product, so a change to it shows on
                // all of them.
                product.extras = extraMap;
                product.setItemType(TYPE_BRAND_BUSINESS);
                data.add(product);
            }
        }
        return data;
    }

    public static List<BaseItemDto> extractPageList(RecommendListBean responseData, HashMap extraMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseData, extraMap}, null, changeQuickRedirect, true, 19812, new Class[]{RecommendListBean.class, HashMap.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        // Returns an empty list, not null, when the response is null or has no products.
        List<BaseItemDto> data = new ArrayList<>();
        if (responseData != null && CollectionUtil2.isNotEmpty(responseData.list)) {
            for (ProductBean product : responseData.list) {
                if (product == null) {
                    continue;
                }
                product.extras = extraMap;
                // Only later-page products get titleIndex 1; first-page products keep whatever
                // value the bean already holds.
                product.titleIndex = 1;
                product.setItemType(TYPE_BRAND_BUSINESS);
                data.add(product);
            }
        }
        return data;
    }
}
