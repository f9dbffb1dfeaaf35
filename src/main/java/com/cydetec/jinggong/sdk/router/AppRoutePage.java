/*
 * Holds route constants as plain strings: STR_ values are paths, and URL_ values are full scheme
 * URLs. Several URL_ constants repeat an STR_ path after a scheme prefix and the decorate segment,
 * so a change to a path has to be made in both places.
 */
package com.cydetec.jinggong.sdk.router;

import com.ke.libcore.support.route.RouteNavigator;

public class AppRoutePage {
    public static final String STR_JING_GONG_TECHNOLOGY = "/jinggong/technology"; // 技术简介
    public static final String STR_PRICE_TOPICS = "/price/dictionary/topics";

    // 价格数据字典
    public static final String STR_PRICE_DICTIONARY_MATERIAL_LIST = "/price/dictionary/materials/list"; // 主材
    /**
     * Written with a literal scheme rather than RouteNavigator.SCHEME_FULL, so it does not follow
     * changes to that constant; the part after decorate is the STR_PRICE_DICTIONARY_MATERIAL_LIST
     * path.
     */
    public static final String URL_PRICE_DICTIONARY_MATERIAL_LIST = "beikejinggong://decorate/price/dictionary/materials/list";

    // 设计模块
    public static final String STR_STYLE_TEST = "/style/test";
    public static final String STR_STYLE_TEST_RESULT = "/style/test/result";
    public static final String STR_STYLE_TEST_GUIDE = "/style/test/guide";
    public static final String STR_STYLE_TEST_ELEMENT = "/sepcial/subject/list";

    public static final String STR_PRICE_SEARCH_RESULT = "/price/search/result";
    /**
     * The path of STR_PRICE_SEARCH_RESULT after the same literal scheme and decorate segment.
     */
    public static final String URL_PRICE_SEARCH_RESULT = "beikejinggong://decorate/price/search/result";

    public static final String STR_OCR_PHOTO_TAKE = "/take/photo";
    /**
     * Full URL for STR_OCR_PHOTO_TAKE, built in the same literal way.
     */
    public static final String URL_OCR_PHOTO_TAKE = "beikejinggong://decorate/take/photo";

    public static final String STR_SUPPER_ADMIN = "/superadmin";

    // 合同列表
    public static final String STR_CONTRACT_LIST = "/contract/list";

    //发票列表
    public static final String STR_BILL_INVOICE_LIST = "/bill/invoice/list";
    /**
     * Full URL for STR_BILL_INVOICE_LIST, built in the same literal way.
     */
    public static final String URL_BILL_INVOICE_LIST = "beikejinggong://decorate/bill/invoice/list";

    public static final String STR_EXPLORATION_TABLE = "/exploration/table";


    // 需求清单
    public static final String STR_DEMAND_LIST = "/demand/list";

    // 工程管理售后报修首页
    public static final String STR_AFTERSALE_REPAIR_HOME = "/repair/home";

    // 工程管理售后报修结果页
    public static final String STR_AFTERSALE_REPAIR_RESULT = "/repair/result";

    public static final String STR_REPAIR_REPORT = "/repair/report";

    // 用户装修档案详情页
    public static final String STR_DECORATE_ARCHIVE_DETAIL = "/archives/detail";

    public static final String STR_MY_CONTRACT = "/my/contract";
    public static final String STR_MY_CONTRACT_DETAIL = "/my/contract/detail";
    /**
     * Built from RouteNavigator.SCHEME_FULL, so its scheme follows that constant; after decorate
     * comes the STR_MY_CONTRACT_DETAIL path.
     */
    public static final String URL_MY_CONTRACT_DETAIL = RouteNavigator.SCHEME_FULL + "decorate/my/contract/detail";

    // bewo选品
    public static final String STR_BEWO_MATERIAL = "/material/classify";

    // 灵感tab页
    public static final String URL_INSPIRATION = RouteNavigator.SCHEME_FULL + "decorate/inspiration/tab";

    // 邀请家人主页
    public static final String STR_INVITE_FAMILY_SHARE = "invite/family/share";

    // 地图页直播列表页
    public static final String STR_MAP_CONSTRUCTION_LIVE_LIST = "/map/construction/live/list";

    // 直播详情页
    public static final String STR_LIVE_DETAIL = "/construction/live/cloud/detail";

    public static final String STR_MAINTENANCE_HOME = "/ending/maintenance/home";
}
