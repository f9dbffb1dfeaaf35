/*
 * Holds the string route paths of the store's pages, each under material/, so callers name a page
 * by constant instead of writing the path inline.
 */
package com.cydetec.jinggong.store.config;

public class StoreUICodeConfig {

    /**
     * 主页
     */
    public static final String PAGE_STORE_INDEX = "material/home";

    /**
     * 目录
     */
    public static final String PAGE_STORE_CATEGORY = "material/category";

    /**
     * 品牌列表
     */
    public static final String PAGE_STORE_BRAND_LIST = "material/brand";

    /**
     * 购物车
     */
    public static final String PAGE_STORE_SHOPPING = "material/cart";

    /**
     * Alias of PAGE_STORE_INDEX, so both names resolve to material/home, and changing that path
     * changes this one too.
     */
    public static final String STORE_PAGE_INDEX = PAGE_STORE_INDEX;

    /**
     * 订单列表
     */
    public static final String STORE_PAGE_ORDER_LIST = "material/order/list";

    /**
     * 订单详情
     */
    public static final String STORE_PAGE_ORDER_DETAIL = "material/order/detail";

    /**
     * 品牌详情页
     */
    public static final String PAGE_BRAND_DETAIL = "material/brand/items";

    /**
     * 建材详情页
     */
    public static final String PAGE_BUILD_DETAIL = "material/item";

    /**
     * 目录详情页
     */
    public static final String PAGE_STORE_CATEGORY_ITEM = "material/category/items";

    /**
     * 精选产品集
     */
    public static final String PAGE_STORE_SELECTED_ITEM = "material/selected/items";

}
