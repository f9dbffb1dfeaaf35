/*
 * Request body for submitting an order: amounts travel as strings, items as Sku entries, and
 * coupons and settle activity details reuse types from the confirm order beans.
 */
package com.cydetec.jinggong.store.confirmorder;

import java.util.List;

/**
 * 提交订单实体
 */

public class OrderSubmitReqBean {

    public String cartId;
    public String addressId;
    public String openId;
    public String skuId;
    public boolean useCoupon;
    public String showTotalPrice;
    public String totalPrice;
    public String deductibleAmount;
    public String promotionDeductibleAmount;
    public String orderPrice;
    public String couponDeductibleAmount;
    public int number;
    public List<Sku> skuList;
    public List<ConfirmOrderReqBean.CouponListItem> couponList;
    public int cashierType;
    /**
     * Defaults to true, so promotions apply unless the caller clears it.
     */
    public boolean usePromotion = true;
    public List<ConfirmOrderBean.SettleActivityDetailDto> settleActivityDetailDtos;


    public static class Sku {

        public String colorCode;
        public String customSpecValue;
        public int itemId;
        public int number;
        public int skuId;
    }
}
