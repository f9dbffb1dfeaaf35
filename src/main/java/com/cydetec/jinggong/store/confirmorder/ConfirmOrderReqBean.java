/*
 * Request body for the settle preview, filled by sendRequest from the presenter's fields.
 * couponList stays null when no coupon is selected.
 */
package com.cydetec.jinggong.store.confirmorder;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class ConfirmOrderReqBean extends BaseItemDto {
    public List<ConfirmOrderBean.SettleActivityDetailDto> settleActivityDetailDtos;
    public String cartId;
    public String skuId;
    public int number;
    public String addressId;
    public boolean useCoupon;
    /**
     * Starts true, and sendRequest does not set it.
     */
    public boolean usePromotion = true;
    public List<CouponListItem> couponList;

    public static class CouponListItem {
        public int activityId;
        public String couponCode; //优惠券码
    }
}
