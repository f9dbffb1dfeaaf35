package com.ke.libcore.base.support.net.bean.live.detail;

public class SiteInfoBean {
    /**
     * Separate from LiveDetailBean.title, which carries the same comment.
     */
    public String title;// 直播标题
    public String subTitle;
    public String todayPlan;
    public String schema;
}
