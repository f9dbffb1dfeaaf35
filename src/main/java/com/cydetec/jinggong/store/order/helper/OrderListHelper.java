/*
 * Converts one page of an order-list response into adapter items. Each order is tagged with item
 * type 1, and its button list is cut to at most three. When the page is null or empty, a single
 * plain item of type 2 is returned, unless the call is a refresh.
 */
package com.cydetec.jinggong.store.order.helper;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.net.bean.order.OrderBean;
import com.cydetec.jinggong.store.net.bean.order.OrderListResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class OrderListHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> parseData(OrderListResponse data, boolean isRefresh) {
        // The boolean is boxed as a Byte of 1 or 0 to pass through the patch guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data, new Byte(isRefresh ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20538, new Class[]{OrderListResponse.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList<BaseItemDto> objects = new ArrayList<>();
        // The loop runs only for a non-null, non-empty page; each order is changed in place and
        // added as itself.
        if (data != null && data.list != null && data.list.size() != 0) {
            // 控制只展示足部3个按钮
            for (OrderBean orderBean : data.list) {
                orderBean.setItemType(1);
                if (!CollectionUtil2.isEmpty(orderBean.buttonList)) {
                    // Five buttons keep the first three (indexes 0 to 2); three or fewer, or a
                    // null list, are left untouched.
                    if (orderBean.buttonList.size() > 3) {
                        orderBean.buttonList = orderBean.buttonList.subList(0, 3);
                    }
                }
                objects.add(orderBean);
            }
            return objects;
        }

        // For an empty page, a refresh returns an empty list, while any other call returns one
        // item of type 2.
        if (!isRefresh) {
            BaseItemDto baseItemDto = new BaseItemDto();
            baseItemDto.setItemType(2);
            objects.add(baseItemDto);
        }
        return objects;
    }
}
