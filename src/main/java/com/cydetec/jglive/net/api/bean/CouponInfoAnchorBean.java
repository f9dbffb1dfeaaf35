/*
 * Plain data holder for the anchor coupon entry carried in LiveBusinessBean permissions.
 */
package com.cydetec.jglive.net.api.bean;

public class CouponInfoAnchorBean {

    /**
     * liveAnnouncementId : 直播间公告ID
     * icon : 图标地址
     */

    public String liveAnnouncementId;
    public String icon;
    public int display;
}
