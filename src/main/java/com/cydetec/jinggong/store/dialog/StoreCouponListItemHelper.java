/*
 * Turns a coupon page bean into adapter rows and tags each coupon with the view type under which
 * the dialog registers its coupon wrap.
 */
package com.cydetec.jinggong.store.dialog;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.index.CouponBean;
import com.cydetec.jinggong.store.net.bean.shopping.StoreCouponListBean;

import java.util.ArrayList;
import java.util.List;

public class StoreCouponListItemHelper {
    public static final int TYPE_ITEM = 0;

    /**
     * item and its list must be non-null; null entries are skipped, so the result can be shorter
     * than the list, and an all-null list gives an empty one.
     */
    public static List<BaseItemDto> parseData(StoreCouponListBean item) {
        List<BaseItemDto> data = new ArrayList<>();
        for (CouponBean dataItem : item.list) {
            if (dataItem == null) {
                continue;
            }
            // This type must equal the key the dialog registers StoreCoupWrap under.
            dataItem.setItemType(TYPE_ITEM);
            data.add(dataItem);
        }
        return data;
    }
}
