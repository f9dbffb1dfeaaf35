/*
 * Holds the usable coupon count returned by ApiService.getCouponList.
 */
package com.ke.libcore.support.net.bean.mine;

public class CouponBean {
    /**
     * usableNumber : 11
     */

    public int usableNumber;
}
