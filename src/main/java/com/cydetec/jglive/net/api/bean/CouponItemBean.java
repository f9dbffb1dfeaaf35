package com.cydetec.jglive.net.api.bean;

public class CouponItemBean {

    /**
     * liveCouponId : 52
     * couponTypeName : 满减优惠券
     * type : 3
     * typeName : 满减
     * discount : 30.00
     * discountUnit : 元
     * subTitle : 9折/满500
     * status : 0
     * stockNumber : 9396
     * validNumber : 9394
     * totalStockNumber
     */

    public int liveCouponId;
    public String couponTypeName;
    public int type;
    public String typeName;
    /**
     * discount is text such as "30.00", so it keeps the server's two decimals as sent.
     */
    public String discount;
    public String discountUnit;
    public String subTitle;
    public int status;
    //已领取
    public int stockNumber;
    //剩余份数
    public String validNumber;
    //总份数
    public String totalStockNumber;
    public ModeConfigBean modeConfig;
    public String title;
    public String onlineTime;
    /**
     * isSelect is local selection state. It starts false for each parsed item and is not among the
     * documented response keys.
     */
    public boolean isSelect = false;
    public int putAmountType;
    public String templateUid;
    public String useLimitDesc; // "满10000.00元可使用"

    public String validityTimePeriod;
    //页面上看到的数字，服务端是转了一下
}
