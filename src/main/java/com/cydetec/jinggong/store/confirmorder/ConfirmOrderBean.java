/*
 * Carries the order confirmation data: the delivery address, the product groups, the available
 * coupons, price and deduction amounts, item counts, and per-activity discount details with their
 * related SKUs.
 */
package com.cydetec.jinggong.store.confirmorder;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;
import com.cydetec.jinggong.store.location.ReceiverAddressBean;
import com.cydetec.jinggong.store.net.bean.shopping.ShoppingBusinessBean;

import java.util.List;

public class ConfirmOrderBean extends BaseItemDto {


    public List<ConfirmOrderReqBean.CouponListItem> couponList;

    public ReceiverAddressBean addressInfo;

    public List<ShoppingBusinessBean> items;

    /**
     * These money amounts arrive as strings, unlike the int amounts in the nested classes.
     */
    public String orderPrice;
    public String promotionDeductibleAmount;
    public String couponDeductibleAmount;
    //总价
    public String totalPrice;


    //商品条目
    public int totalItemTypeNumber;
    public int totalItemNumber;

    public String price;
    public String showTotalPrice;
    public String deductibleAmount;


    /**
     * One entry per discount activity at settlement. Each entry lists in relatedSkus how many
     * pieces of which SKU used it and the amount deducted.
     */
    public List<SettleActivityDetailDto> settleActivityDetailDtos;
    public int couponCanUse;


    public class SettleActivityDetailDto {
        public int activityId;
        //优惠活动类型
        public int activityType;
        public String title;
        public String subTitle;
        public String activityDesc;
        public int deductibleAmount;
        public int activityMode;

        //已领取抵扣金商品信息
        public List<RelatedSkus> relatedSkus;

        //规则
        public int ruleType;
        //限领库存
        public int stock;
        //可领件数
        public int useNum;
        //优惠券活动编码
        public String couponCode;
        //优惠描述
        public String discountAmountDesc;
    }


    /**
     * Ties one SKU, by its int skuId, to the pieces and the deduction counted against an activity.
     */
    public class RelatedSkus {
        public int skuId;
        //已领件数
        public int useNum;
        //抵扣金额
        public int deductibleAmount;
    }
}
