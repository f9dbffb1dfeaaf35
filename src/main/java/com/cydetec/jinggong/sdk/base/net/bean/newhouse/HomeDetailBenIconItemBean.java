/*
 * Holds one header icon's display text, image and jump data as public fields.
 */
package com.cydetec.jinggong.sdk.base.net.bean.newhouse;

public class HomeDetailBenIconItemBean {
    // 首页详情头部icon标题
    public String title;
    // 首页详情头部icon跳转
    public String schema;
    // 首页详情头部icon图片
    public String imageUrl;
    // 首页详情头部icon 跳转提示
    public String toast;
    // 类型区分是哪个icon
    public String type;

    public String tipText;

    /**
     * Starts non-null, unlike the other fields.
     */
    public String boundIconUrl = "";
}
