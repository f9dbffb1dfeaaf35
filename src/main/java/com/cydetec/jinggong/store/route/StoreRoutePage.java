/*
 * Holds the route paths for the store, material and build-business screens as string constants.
 * Some paths also get a full URL form, built by putting RouteNavigator.SCHEME_FULL and "decorate"
 * in front of the path. Other code passes either form to the router, so changing a path also
 * changes its URL constant.
 */
package com.cydetec.jinggong.store.route;

import com.ke.libcore.support.route.RouteNavigator;

public class StoreRoutePage {
    public static final String STR_STORE_INDEX = "/store/index";
    public static final String STR_STORE_CLASSIFY = "/store/classify";
    public static final String STR_SETTLE_PREVIEW = "/material/settle/preview";
    public static final String STR_REFUND_DETAIL = "/material/refund/detail";
    public static final String STR_REFUND_APPLY= "/material/refund/apply";

    /**
     * The URL is the concatenation SCHEME_FULL + "decorate" + "/store/index", with no separator
     * added between the parts, so each path must begin with a slash.
     */
    public static final String URL_STORE_INDEX = RouteNavigator.SCHEME_FULL + "decorate" + STR_STORE_INDEX;

    public static final String URL_STORE_CLASSIFY = RouteNavigator.SCHEME_FULL + "decorate" + STR_STORE_CLASSIFY;

    /**
     * This path sits under /build/business although the constant is named for the store, like the
     * detail, notice and brand detail paths below.
     */
    public static final String STR_STORE_QUESTION_ANSWER = "/build/business/question";


    public static final String STR_STORE_ORDER_LIST = "/store/order/list";
    /**
     * Each URL_ constant reuses its STR_ path, so the two forms of a route cannot drift apart.
     */
    public static final String URL_STORE_ORDER_LIST = RouteNavigator.SCHEME_FULL + "decorate" + STR_STORE_ORDER_LIST;
    public static final String STR_STORE_GROUP_BUY_INDEX = "/material/groupbuy";

    /**
     * The name is kept as spelled, so callers referring to it must use this exact identifier.
     */
    public static final String STR_PACKAGE_PROUCT_LIST = "/material/package/product/list";
    public static final String STR_STORE_SHOPPING_CART = "/store/shopping/cart";

    public static final String STR_BUILD_BUSINESS_DETAIL = "/build/business/detail";
    public static final String URL_BUILD_BUSINESS_DETAIL = RouteNavigator.SCHEME_FULL + "decorate" + STR_BUILD_BUSINESS_DETAIL;

    public static final String STR_STORE_NOTICE = "/build/business/notice";

    // 建议采购
    public static final String STR_STORE_SUGGEST = "/store/suggest";
    public static final String URL_STORE_SUGGEST = RouteNavigator.SCHEME_FULL + "decorate" + STR_STORE_SUGGEST;

    public static final String STR_STORE_BRAND_LIST = "/store/brand/list";
    public static final String URL_STORE_BRAND_LIST = RouteNavigator.SCHEME_FULL + "decorate" + STR_STORE_BRAND_LIST;
    /**
     * 品牌详情
     */
    public static final String STR_STORE_BRAND_DETAIL = "/build/business/brand/detail";
    /**
     * 团购
     */
    public static final String STR_STORE_BRAND_GROUP_BUY = "/store/brand/groupbuy";


    public static final String STR_STORE_CLASSIFY_PRODUCT = "/store/classify/product";
    /**
     * Only some paths have a URL_ form; the other paths exist here only as bare strings.
     */
    public static final String URL_STORE_CLASSIFY_PRODUCT = RouteNavigator.SCHEME_FULL + "decorate" + STR_STORE_CLASSIFY_PRODUCT;
    public static final String STR_STORE_ORDER_DETAIL = "/store/order/detail";
    public static final String URL_STORE_ORDER_DETAIL = RouteNavigator.SCHEME_FULL + "decorate" + STR_STORE_ORDER_DETAIL;
}
