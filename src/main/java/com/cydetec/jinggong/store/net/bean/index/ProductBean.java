/*
 * One product card usable as a list item: ids, names, links, a price split into integer and
 * fractional strings plus a full price string, tags, extras and optional group-buy info.
 */
package com.cydetec.jinggong.store.net.bean.index;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.HashMap;
import java.util.List;

public class ProductBean extends BaseItemDto {

    public String productId;
    public String skuId;
    public String schema;
    public String imgUrl;
    public String templateName;
    public String productName;
    public String skuName;
    public String priceInt;
    public String priceFloat;
    public int isPackage;
    public String packageIcon;
    public String type;
    public String skuCode;
    public String price;
    public List<String> tags;
    /**
     * tags holds plain strings, while tagItems carries each tag's text, colors and type.
     */
    public List<TagBean> tagItems;
    public HashMap<String, String> extras;
    public String specValueText;
    public List<String> couponTags;
    public GroupBuyInfo groupBuyInfo;
    public int titleIndex;

    public static class TagBean{
        public String desc;
        public String color;
        public String bgColor;
        public int type;
    }

    /**
     * Group-buy details; unlike the string prices elsewhere in this class, price here is a double.
     */
    public static class GroupBuyInfo{
        public String icon;
        public String background;
        public String newPrice;
        public String remainTimeDesc;
        public double price;
    }
}
