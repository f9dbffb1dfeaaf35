/*
 * One media entry: type string, image URL and link.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

public class MediasBean {

    // 类型（image：图片）
    public String type;

    // 图片URL
    public String imageUrl;

    // 链接
    public String schema;
}
