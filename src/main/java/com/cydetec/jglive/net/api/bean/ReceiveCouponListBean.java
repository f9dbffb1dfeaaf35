/*
 * Data holder wrapping the coupon item list that getCouponList returns.
 */
package com.cydetec.jglive.net.api.bean;

import java.util.List;

public class ReceiveCouponListBean {


    public List<CouponItemBean> list;
}
