/*
 * Coupon row data: the deduction amount text and whether tapping opens the coupon list.
 */
package com.cydetec.jinggong.store.confirmorder;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

public class CouponItemBean extends BaseItemDto {
    public String price;
    //选中的优惠券可用
    public boolean couponCanUse;
}
