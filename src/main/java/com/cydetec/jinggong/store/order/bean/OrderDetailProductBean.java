/*
 * List row grouping an order's OrderProductBean list with status, total price and chat schema
 * strings and a showSpace flag. getItemType returns the constant 3, so a typed adapter picks this
 * row's view.
 */
package com.cydetec.jinggong.store.order.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.net.bean.order.OrderProductBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class OrderDetailProductBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean showSpace;
    public String chatSchema;

    public String status;
    public String totalPrice;

    public List<OrderProductBean> list;

    @Override
    public int getItemType() {
        return 3;
    }
}
