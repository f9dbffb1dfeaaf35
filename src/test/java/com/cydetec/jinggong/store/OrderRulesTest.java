/*
 * Checks the rows that the store's order screens bind. OrderListHelper.parseData builds one row
 * per order and keeps three buttons of each. With no list and false it gives a single empty row,
 * and a null response gives none. OrderDetailHelper.parse, fed JSON parsed by Gson, adds address,
 * progress and info rows only when the order carries them, and a null response gives none.
 */
package com.cydetec.jinggong.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydetec.jinggong.store.net.bean.order.OrderBean;
import com.cydetec.jinggong.store.net.bean.order.OrderDetailResponse;
import com.cydetec.jinggong.store.net.bean.order.OrderListResponse;
import com.cydetec.jinggong.store.order.bean.OrderDetailAddressBean;
import com.cydetec.jinggong.store.order.bean.OrderDetailProductBean;
import com.cydetec.jinggong.store.order.helper.OrderDetailHelper;
import com.cydetec.jinggong.store.order.helper.OrderListHelper;
import com.google.gson.Gson;
import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The order list and order detail rows the store's order screens bind. */
public class OrderRulesTest {

    /**
     * Fields absent from the JSON stay at their Java defaults, which the bare case below relies
     * on.
     */
    private static OrderDetailResponse detail(String json) {
        return new Gson().fromJson(json, OrderDetailResponse.class);
    }

    @Test
    public void orderListKeepsThreeFooterButtonsAndShowsEmptyOnlyOnFirstLoad() {
        OrderListResponse data = new OrderListResponse();
        data.list = new ArrayList<>();
        OrderBean order = new OrderBean();
        order.buttonList = new ArrayList<>();
        // There are five buttons typed 1 to 5; after parsing three remain and the third has type
        // 3, so the first three are kept in order.
        for (int i = 1; i <= 5; i++) {
            OrderBean.ButtonListBean b = new OrderBean.ButtonListBean();
            b.type = i;
            order.buttonList.add(b);
        }
        data.list.add(order);
        // An order with no buttons is still a row, so two orders give two rows and no empty row.
        data.list.add(new OrderBean());

        List<BaseItemDto> rows = OrderListHelper.parseData(data, true);
        assertEquals(2, rows.size());
        assertEquals(1, rows.get(0).getItemType());
        assertEquals(3, ((OrderBean) rows.get(0)).buttonList.size());
        assertEquals(3, ((OrderBean) rows.get(0)).buttonList.get(2).type);

        // No list with false yields exactly one row, of type 2, which is the empty row.
        List<BaseItemDto> empty = OrderListHelper.parseData(new OrderListResponse(), false);
        assertEquals(1, empty.size());
        assertEquals(2, empty.get(0).getItemType());
        assertTrue(OrderListHelper.parseData(null, true).isEmpty());
    }

    @Test
    public void orderDetailRowsFollowWhatTheOrderCarries() {
        // A status, shown receive info, a progress list with one node and one info entry give five
        // rows. The address is row 1 with its spacer, and the product is row 2 with the total
        // price.
        OrderDetailResponse full = detail("{\"status\":\"2\",\"totalPrice\":\"288.50\","
                + "\"isShowReceiveInfo\":1,\"receiveInfo\":{\"receiver\":\"A\"},"
                + "\"progressInfo\":{\"title\":\"t\",\"list\":[{}]},"
                + "\"showInfo\":[{\"label\":\"订单号\",\"value\":\"1001\"}]}");
        List<BaseItemDto> rows = OrderDetailHelper.parse(full);
        assertEquals(5, rows.size());
        assertTrue(((OrderDetailAddressBean) rows.get(1)).showSpace);
        assertEquals("288.50", ((OrderDetailProductBean) rows.get(2)).totalPrice);

        // No address shown and no properties: status, product, price; no progress nodes, no spacer.
        OrderDetailResponse bare = detail("{\"isShowReceiveInfo\":0,\"receiveInfo\":{\"receiver\":\"A\"},"
                + "\"progressInfo\":{\"list\":[]}}");
        // isShowReceiveInfo 0 drops the address even though receiveInfo is present, and an empty
        // progress list adds no row, which leaves three.
        rows = OrderDetailHelper.parse(bare);
        assertEquals(3, rows.size());
        assertTrue(rows.get(1) instanceof OrderDetailProductBean);
        assertEquals(false, ((OrderDetailProductBean) rows.get(1)).showSpace);
        assertTrue(OrderDetailHelper.parse(null).isEmpty());
    }
}
