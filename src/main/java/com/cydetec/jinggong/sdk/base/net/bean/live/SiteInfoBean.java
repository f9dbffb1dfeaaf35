/*
 * Site summary: title, subtitle, todayPlan text and a schema route.
 */
package com.cydetec.jinggong.sdk.base.net.bean.live;

public class SiteInfoBean {
    public String title;
    public String subTitle;
    public String todayPlan;
    public String schema;               //跳转路由
}
