/*
 * Holds a list of coupons. Each coupon has its code and template id, activity type and id, display
 * texts, validity range and description, and an int selection status.
 */
package com.cydetec.jinggong.store.confirmorder.coupon;

import java.util.List;

public class CouponListBean {

    public List<Item> list;

    public static class Item {

        public String couponCode;//优惠券code
        public String couponTemplateId;//优惠券模版id

        public String title;
        public String validStart;
        public String validEnd;
        public String discountDesc;
        public String useLimitDesc;
        public String validDesc;
        public String tips;
        public String discountUnit;
        public String subTitle;
        public int selectedStatus;

        public int activityMode;//优惠券 活动类型
        public int activityId;//优惠券 活动id

    }
}
