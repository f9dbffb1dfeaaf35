package com.cydetec.jglive.net.api.bean;

public class CouponListBean {

    /**
     * liveCouponId : 52
     * type : 3
     * typeName : 满减
     * discount : 30.00
     * discountUnit : 元
     * mode : 1
     * period : 1
     * number : 5
     * onlineTime : 2019-07-12 23:00
     * status : 0
     * text : 30元优惠券
     * liveAnnouncementId : 直播间公告ID
     * icon : 图标地址
     */

    public int liveCouponId;
    public int type;
    public String typeName;
    public String discount;
    public String discountUnit;
    /**
     * mode, period and number are the same trio that CouponItemBean keeps nested in
     * ModeConfigBean. Here they are flat.
     */
    public int mode;
    public int period;
    public int number;
    /**
     * onlineTime is formatted text, not a timestamp, so parse it before comparing times.
     */
    public String onlineTime;
    public int status;
    public String text;
    public String liveAnnouncementId;
    public String icon;
    public int stockNumber;
    public int remainedTime;
    public long expriedTime;
}
