/*
 * Collects the route strings the app uses to open its pages, such as login, the web browser, photo
 * tagging, IM chat and the search result page. Each constant is the scheme prefix from AppConfig
 * followed by a fixed page path, and ModuleUri re-exports that prefix for the RTC routes.
 */
package com.ke.libcore.support.route;

import com.ke.libcore.core.config.AppConfig;

/**
 * Holds only static string fields, with no methods and no other state.
 */
public class RouteUri {

    /**
     * Read from AppConfig once, when the class is first initialized, and every route below is
     * concatenated from it at that same moment, so a later change of the scheme in AppConfig does
     * not reach these strings. Because the value comes from a method call, none of these fields
     * are compile-time constants, so callers read them at run time. For example, with a prefix P,
     * LOGIN is P followed by decorate/login.
     */
    public static final String SCHEME_FULL = AppConfig.getCurrentSchemaFull();

    /**
     * 接口错误页面
     */
    public static final String INTERFACE_ERROR = SCHEME_FULL + "decorate/interface_error";

    /**
     * flutter 页面
     */
    public static final String FLUTTER_PAGE = SCHEME_FULL + "flutter/page";

    /**
     * 图片添加标签
     */
    public static final String PHOTO_ADD_TAG = SCHEME_FULL + "photo/addtag";

    /**
     * im聊天详情页面
     */
    public static final String CHAT_DETAIL = SCHEME_FULL + "decorate/chat/detail";

    /**
     * im聊天评论页面
     */
    public static final String IM_COMMENT = SCHEME_FULL + "decorate/im/comment";

    /**
     * 图片浏览,支持多选
     */
    public static final String PHOTO_BROWSER_MULTIPLE = SCHEME_FULL + "photobrowser/multiple";


    /**
     * 选取文件路由
     */
    public static final String FILE_BROWSE = SCHEME_FULL + "decorate/filebrowse";

    /**
     * 图片打标
     */
    public static final String PHOTO_BROWSER_TAG = SCHEME_FULL + "photobrowser/tag";

    /**
     * webview
     */
    public static final String WEB_BROWSER = SCHEME_FULL + "webbrowser";

    /**
     * 登陆
     */
    public static final String LOGIN = SCHEME_FULL + "decorate/login";

    /**
     * 小区选择
     */
    public static final String XIAOQU_SEARCH = SCHEME_FULL + "decorate/xiaoqusearch";

    /**
     * 档案系统入口
     */
    public static final String DANGAN_ENTRY = SCHEME_FULL + "decorate/dangan/entry";

    /**
     * 选择样式
     */
    public static final String FIND_DECORATION_STYLE_BY_HUXING = SCHEME_FULL + "decorate/finddecorationstylebyhuxing";

    /**
     * 输入小区名称
     */
    public static final String INPUT_XIAOQU = SCHEME_FULL + "decorate/inputxiaoqu";
    /**
     * 方案详情
     */
    public static final String SMARTHOME_DETAIL_PAGE = SCHEME_FULL + "decorate/smarthome/detailpage";

    /**
     * 智能家居主页面
     */
    public static final String SMARTHOME_MAIN_PAGE = SCHEME_FULL + "smarthome/mainpage";
    /**
     * 施工日志
     */
    public static final String SITE_LOG = SCHEME_FULL + "decorate/sitelog";

    /**
     * 档案系统
     */
    public static final String DANGAN_LIST_TYPE_PIC = SCHEME_FULL + "decorate/dangan/list/typepic4-3";

    /**
     * 通用原生页面
     */
    public static final String NATIVE_GENERAL =  SCHEME_FULL + "native/general";

    /**
     * 我的合同
     */
    public static final String MY_CONTRACT = SCHEME_FULL + "decorate/mycontract";
    //意见反馈
    public static final String FEEDBACK = SCHEME_FULL + "decorate/feedback";
    //积分排行榜
    public static final String SCORE_RANK = SCHEME_FULL + "decorate/score_rank";

    /** The search result page; it takes "search_word". */
    public static final String SEARCH_RESULT = SCHEME_FULL + "decorate/search/result";

}
