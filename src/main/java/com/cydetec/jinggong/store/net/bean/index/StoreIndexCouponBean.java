/*
 * A coupon section for the store home page: title, footer with its link, version and the coupon
 * list.
 */
package com.cydetec.jinggong.store.net.bean.index;

import java.util.List;

public class StoreIndexCouponBean {

    public String title;
    public String footer;
    public String footerSchema;
    public int version;
    public List<CouponBean> list;
}
