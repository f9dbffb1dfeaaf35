/*
 * One model entry: name, link and icon URL strings.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

public class ModelsBean {

    // 商品名称
    public String itemName;

    // 链接
    public String schema;

    // 商品图标
    public String iconUrl;

}
