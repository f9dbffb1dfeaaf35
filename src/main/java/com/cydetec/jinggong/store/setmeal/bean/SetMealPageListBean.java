/*
 * Holds one page of SKU results: an isMore flag plus items extending BaseItemDto, each naming a
 * SKU and its parent SPU, with prices as text and a detail schema.
 */
package com.cydetec.jinggong.store.setmeal.bean;

import com.ke.libcore.core.ui.interactive.adapter.BaseItemDto;

import java.util.List;

public class SetMealPageListBean {
    public int isMore;
    public List<Item> list;

    public static class Item extends BaseItemDto {
        public String skuCode;
        public String skuName;
        public String saleSinglePrice;
        public String upgradePrice;
        public String skuImgUrl;
        public String spuId;
        public String spuCode;
        public String spuName;
        public String spuImgUrl;
        public String specValue;
        public String productDetailSchema;
        public String skuId;
    }
}
