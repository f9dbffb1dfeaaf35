/*
 * Turns one order-detail response into the ordered rows of the detail screen. A status row, a
 * product row and a price row are always added. An address row is added only when receive info
 * exists and its show flag equals 1, and a property row only when showInfo has entries. Each row
 * is a separate bean that points to fields of the response. The address and product rows also get
 * a showSpace flag, based on whether the progress info has entries.
 */
package com.cydetec.jinggong.store.order.helper;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.ke.libcore.core.util.CollectionUtil2;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.jinggong.store.order.bean.OrderDetailAddressBean;
import com.cydetec.jinggong.store.order.bean.OrderDetailPriceBean;
import com.cydetec.jinggong.store.order.bean.OrderDetailProductBean;
import com.cydetec.jinggong.store.order.bean.OrderDetailPropertyBean;
import com.cydetec.jinggong.store.order.bean.OrderDetailStatusBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailHelper {

    /**
     * Five constants numbered 1 to 5, named in the same order that parse appends its rows; parse
     * itself does not read them.
     */
    public static final int TYPE_STATUS = 1;
    public static final int TYPE_ADDRESS = 2;
    public static final int TYPE_PRODUCT = 3;
    public static final int TYPE_PROPERTY = 4;
    public static final int TYPE_PRICE = 5;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static List<BaseItemDto> parse(OrderDetailResponse data) {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; the other methods in these files use the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 20537, new Class[]{OrderDetailResponse.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<BaseItemDto> list = new ArrayList<>();
        // A null response gives an empty list, never null, so callers can always iterate the
        // result.
        if (data == null) {
            return list;
        }
        // The status row is added even when progressInfo is null; its wrap then returns before
        // setting any view.
        OrderDetailStatusBean statusBean = new OrderDetailStatusBean();
        statusBean.progressInfo  = data.progressInfo;
        list.add(statusBean);
        // True only when progressInfo exists and its list is non-empty; a progressInfo with an
        // empty list gives false. It drives both spacer flags below.
        boolean hasProgress = data.progressInfo != null && !CollectionUtil2.isEmpty(data.progressInfo.list);

        if (data.receiveInfo != null && data.isShowReceiveInfo == 1) {
            OrderDetailAddressBean addressBean = new OrderDetailAddressBean();
            addressBean.receiveInfoBean = data.receiveInfo;
            addressBean.showSpace = hasProgress;
            list.add(addressBean);
        }
        OrderDetailProductBean productBean = new OrderDetailProductBean();
        productBean.status = data.status;
        productBean.totalPrice = data.totalPrice;
        productBean.list = data.itemList;
        productBean.chatSchema = data.chatSchema;
        // The product spacer shows when the address row was added or progress has entries; for
        // example, no receive info but two progress nodes gives true.
        productBean.showSpace = (data.receiveInfo != null && data.isShowReceiveInfo == 1) ||
            (data.receiveInfo != null && data.isShowReceiveInfo == 1) ||
            hasProgress;
        list.add(productBean);

        // Null or empty showInfo skips the property row entirely.
        if (!CollectionUtil2.isEmpty(data.showInfo)) {
            OrderDetailPropertyBean propertyBean = new OrderDetailPropertyBean();
            propertyBean.list = data.showInfo;
            propertyBean.orderNo = data.orderNo;
            list.add(propertyBean);
        }


        // The price strings are copied unchanged; the price wrap decides which lines to show.
        OrderDetailPriceBean priceBean = new OrderDetailPriceBean();
        priceBean.totalPrice = data.totalPrice;
        priceBean.discountPrice = data.discountPrice;
        priceBean.payPrice = data.payPrice;
        list.add(priceBean);

        return list;
    }

}
