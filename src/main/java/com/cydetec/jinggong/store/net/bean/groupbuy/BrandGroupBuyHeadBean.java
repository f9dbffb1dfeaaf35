/*
 * Header data for a brand group-buy page; unlike BrandGroupBuyBean, its times are kept as strings.
 */
package com.cydetec.jinggong.store.net.bean.groupbuy;

public class BrandGroupBuyHeadBean {

    public String title;
    public String subTitle;
    public String brandBgUrl;
    public String validStartTime;
    public String validEndTime;
    public String currentTime;
}
