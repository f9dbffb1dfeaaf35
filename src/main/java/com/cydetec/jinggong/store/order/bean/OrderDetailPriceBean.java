/*
 * List row carrying total, discount and pay prices as strings, exactly as given, with no parsing.
 * getItemType returns the constant 5 to select the row view.
 */
package com.cydetec.jinggong.store.order.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderDetailPriceBean extends BaseItemDto {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String totalPrice;
    public String discountPrice;

    public String payPrice;

    @Override
    public int getItemType() {
        return 5;
    }
}
