/*
 * Package summary: a title, a link and a list of nested Item entries, each a name and description
 * pair.
 */
package com.cydetec.jinggong.store.net.bean.business.detail;

import java.util.List;

public class PackageInfoBean {

    // 套餐名称
    public String title;

    // 套餐链接
    public String schema;

    // 商品介绍
    public List<Item> items;

    // 商品属性
    public static class Item {

        // 名称
        public String name;

        // 说明信息
        public String desc;
    }
}
