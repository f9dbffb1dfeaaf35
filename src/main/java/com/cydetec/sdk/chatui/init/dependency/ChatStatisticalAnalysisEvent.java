/*
 * Holds the string constants used to report analytics events from the chat UI: event IDs written
 * as digit strings, a few generic action words, page codes and product IDs, and, in nested
 * interfaces, the parameter keys that go with particular events. None of it runs code; it is a
 * shared vocabulary of names and values. Most of the nested key interfaces extend IMBaseAction, so
 * one name reaches both the shared keys such as conv_id and the event's own keys. Every member is
 * a compile-time constant, so its value is copied into each class that uses it, and a changed
 * value only takes effect in classes that are recompiled.
 */
package com.cydetec.sdk.chatui.init.dependency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention makes the compiler discard this annotation, so marking code with it leaves
 * nothing in class files or at runtime. The type works as a holder for the constants below, each
 * of which is implicitly public, static and final.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ChatStatisticalAnalysisEvent {

    /* 埋点通用动作 */
    String ACTION_CLICK = "click";
    String ACTION_DOWNLOAD = "downlaod";
    String ACTION_DOWNLOAD_FAILED = "download_failed";
    /**
     * Each failure value is its own literal, upload_failed here, rather than ACTION_UPLOAD joined
     * to a suffix, so changing one word leaves its partner as it is.
     */
    String ACTION_UPLOAD = "upload";
    String ACTION_UPLOAD_FAILED = "upload_failed";

    /**
     * 顶部栏关闭、展开、折叠点击
     */
    String EVENTT_TOPBAR_CLOSE_CLICK_EVENT = "31317";
    /**
     * The close, unfold and fold IDs are 31317, 31318 and 31319 in declaration order. Event IDs
     * are strings of digits, so comparing two of them means string equality, not numeric order.
     */
    String EVENTT_TOPBAR_UN_FOLD_CLICK_EVENT = "31318";
    String EVENTT_TOPBAR_FOLD_CLICK_EVENT = "31319";

    /**
     * 卡片8外部标签点击
     */
    String EVENT_CARD_EIGHT_EXTERNAL_LABEL_CLICK = "22012";

    /**
     * 卡片10关闭/展开
     */
    String EVENT_CARDTEN_CLOSE_OPEN_EVENT = "30730";

    /*
     * 消息卡片点击事件
     */
    String EVENT_ID_MSG_ITEM_CLICK = "12135";
    /**
     * 会话点击事件
     */
    String EVENT_ID_CONV_ITEM_CLICK = "12149";

    /**
     * 智能小秘消息点击
     */
    String EVENT_ID_SMART_ASSISTANT_NOTICE_CLICK = "11665";
    /**
     * 智能小秘消息发送
     */
    String EVENT_ID_SMART_ASSISTANT_NOTICE_SEND = "13945";
    /**
     * 开始录制视频
     */
    String EVENT_ID_VIDEO_START_RECORD = "16617";
    /**
     * 未打开 IM 时进入聊天的错误日志
     */
    String EVENT_CHAT_WITHOUT_OPEN_IM_ERROR = "20050";
    /**
     * 系统消息中的url点击事件
     */
    String EVENT_SYSTEM_RICH_TEXT_CLICK = "17353";
    /**
     * IM 卡片模板按钮点击日志
     */
    String EVENT_IM_CARD_BUTTON_CLICK = "19994";
    /**
     * 聊天消息项内富文本链接点击
     */
    String EVENT_CHAT_RICH_TEXT_LINK_CLICK = "20294";
    /**
     * 文本消息内电话号码点击
     */
    String EVENT_CHAT_TEXT_MSG_TEL_CLICK = "13676";
    /**
     * 社区标题点击
     */
    String EVENT_COMMUNITY_TITLE_CLICK = "17679";

    /**
     * VR在线提示曝光
     */
    String EVENT_VR_ONLINE_PROMPT_APPEAR = "22826";

    /**
     * VR在线提示点击
     */
    String EVENT_VR_ONLINE_PROMPT_CLICK = "22827";
    /**
     * 消息tab点击
     **/
    String EVENT_MSG_TAB_CLICK = "42848";

    String EVENT_BLOCK_DIALOG_CLICK = "42890";

    /**
     * 消息item点击事件
     */
    String EVENT_MSG_ITEM_ITEM_CLICK = "38553";
    /**
     * 消息展开item点击事件
     */
    String EVENT_MSG_EXPAND_ITEM_CLICK = "38770";
    /**
     * 消息曝光
     */
    String EVENT_MSG_ITEM_EXPOSURE = "24540";
    /**
     * 置顶功能元素点击事件
     */
    String EVENT_MSG_ZHIDING_CLICK = "38423";

    /**
     * 置顶取消点击事件
     */
    String EVENT_MSG_ZHIDING_CANCEL_CLICK = "38514";

    /**
     * 会话列表顶部banner曝光
     */
    String EVENT_CONV_LIST_BANNER_EXPOSURE_EVENT = "33751";
    /**
     * 会话列表顶部banner点击
     */
    String EVENT_CONV_LIST_BANNER_CLICK_EVENT = "33752";
    /**
     * 聊天自定义表情
     */
    String EVENT_CHAT_CUSTOM_EMOJ_EVENT = "34130";

    /**
     * 消息同步耗时
     */
    String EVENT_MSG_SYNC_DURATION = "34604";

    /**
     * 增加标签
     */
    String EVENT_TAG_ADD_EVENT = "34607";

    /**
     * 删除标签
     */
    String EVENT_TAG_DELETE_EVENT = "34609";

    /**
     * 会话列表页面，点击会话筛选框， page:会话列表页
     */
    String EVENT_CONV_LIST_FILTER_CLICK_EVENT = "31915";

    /**
     * 会话列表页面，点击会话筛选框，点击确定， page:会话列表页
     */
    String EVENT_CONV_LIST_FILTER_CONFIRM_CLICK_EVENT = "31916";

    /**
     * 会话列表页面，点击会话筛选框，点击重置 page:会话列表页
     */
    String EVENT_CONV_LIST_FILTER_RESET_CLICK_EVENT = "31917";

    /**
     * 会话同步耗时
     */
    String EVENT_CONV_SYNC_DURATION = "26117";

    /**
     * 用户离开聊天页 page:聊天页
     */
    String EVENT_USER_LEAVE_CONV_PAGE = "15269";

    /**
     * 语音发送耗时 page:聊天页
     */
    String EVENT_CHAT_VOICE_TRANSMIT_TIME_CONSUMING = "12331";

    /**
     * 语音发送失败
     */
    String EVENT_CHAT_VOICE_TRANSMIT_FAILED = "12332";

    // 顶部搜索功能的各个节点
    /**
     * 我的消息页面，点击顶部搜索框， page:消息列表页
     */
    String EVENT_TOTAL_SEARCH_CLICK_EVENT = "31187";

    /**
     * 顶部搜索，点击结果页item： page:关键字搜索结果
     */
    String EVENT_TOTAL_SEARCH_RESULT_ITEM_CLICK_EVENT = "31188";

    /**
     * 顶部搜索，点击结果页分类icon： page:(全部)关键字搜索结果，(单个分类)单个分类搜索结果
     */
    String EVENT_TOTAL_SEARCH_RESULT_ICON_CLICK_EVENT = "31464";

    /**
     * 聊天内页点击聊天内功能 icon 按钮所应用的 U 码 page:聊天内页
     */
    String EVENT_CHAT_FUNC_ICON_CLICK = "12329";

    /**
     * 聊天内页点击聊天内功能 item 项所应用的 U 码 page:聊天内页
     */
    String EVENT_CHAT_FUNC_ITEM_CLICK = "12330";

    /**
     * 聊天界面表情面板按钮点击所应用的 U 码 page:聊天内页
     */
    String EVENT_CHAT_EMOTION_TAB_CLICK = "16612";

    /**
     * 顶部菜单栏曝光所应用的 U 码 page:聊天内页
     */
    String EVENT_CHAT_TOP_BAR_APPEAR = "12147";

    /**
     * 顶部菜单栏点击所应用的 U 码 page:聊天内页
     */
    String EVENT_CHAT_TOP_BAR_CLICK = "12148";

    /**
     * 顶部栏按钮点击所应用的 U 码
     */
    String EVENT_CHAT_TOP_BAR_BTN_CLICK = "25805";

    /**
     * 顶部栏关闭按钮点击所应用的 U 码
     */
    String EVENT_CHAT_TOP_BAR_CLOSE_BTN_CLICK = "25806";

    /**
     * 会话设置页屏蔽确认所应用的 U 码
     */
    String EVENT_CONV_SETTING_PAGE_SHIELD_CONFIRM = "25853";

    /**
     * 解散群聊点击所应用的 U 码
     */
    String EVENT_DISMISS_GROUP_CONV_CLICK = "25809";

    /**
     * 解散群聊弹框确认所应用的 U 码
     */
    String EVENT_DISMISS_GROUP_CONV_DIALOG_CONFIRM_CLICK = "26071";

    /**
     * 进入会话设置页
     */
    String EVENT_CONV_SETTING_PAGE_ENTER = "24403";

    /**
     * 会话设置页用户信息点击
     */
    String EVENT_CONV_SETTING_PAGE_USER_INFO_CLICK = "24396";

    /**
     * 会话设置页置顶开关
     */
    String EVENT_CONV_SETTING_PAGE_TOPPING_SWITCH = "24397";

    /**
     * 会话设置页屏蔽开关
     */
    String EVENT_CONV_SETTING_PAGE_SHIELD_SWITCH = "24410";

    /**
     * 折叠消息点击
     */
    String EVENT_CHAT_MSG_COLLAPSED_CLICK = "21048";

    /**
     * 快捷功能曝光
     */
    String EVENT_CHAT_QUICK_EXPLORE_EVENT = "33829";

    /**
     * 快捷功能item点击
     */
    String EVENT_CHAT_QUICK_FUNC_ITEM_CLICK = "16059";

    /**
     * 点击用户头像
     */
    String EVENT_USER_AVATAR_CLICK = "42851";

    /**
     * 会话内二次确认弹窗发送按钮点击 A=port A=conv_id: 会话ID
     */
    String EVENT_CHAT_SECOND_CONFIRM_FAKE_MSG_SEND_CLICK = "20908";

    /**
     * 小贝名片弹窗
     * 曝光、取消、发送
     */
    String EVENT_XIAOBEI_CARD_DIALOG_EXPOSURE = "28913";
    /**
     * Cancel 28914 and send 28915 follow exposure 28913, giving the three outcomes of the card
     * dialog listed in the comment above.
     */
    String EVENT_XIAOBEI_CARD_DIALOG_CANCEL = "28914";
    String EVENT_XIAOBEI_CARD_DIALOG_SEND = "28915";

    /**
     * 小贝会话返回点击、小贝浮窗点击
     */
    String EVENT_XIAOBEI_CONVASATION_BACK_CLICK = "32281";
    /**
     * The float-view ID 32280 is one below the back-click ID 32281, though it is declared second.
     */
    String EVENT_XIAOBEI_FLOATVIEW_CLICK = "32280";

    /**
     * 用户详情点击
     */
    String EVENT_USER_DETAIL_CLICK = "42885";

    /**
     * 会话详情点击
     */
    String EVENT_CONV_DETAIL_CLICK = "42849";

    /**
     * 会话详情页设置item点击
     */
    String EVENT_CONV_DETAIL_PAGE_SET_ITEM_CLICK = "42889";

    /**
     * 添加常用语点击 page : 展示chat内页
     */
    String EVENT_ADD_PHRASE_CLICK = "30531";
    /**
     * 添加常用语保存点击 page : 展示chat内页
     */
    String EVENT_ADD_PHRASE_SAVE_CLICK = "30532";
    /**
     * 添加常用语保存成功 page : 展示chat内页
     */
    String EVENT_ADD_PHRASE_SAVE_SUCCESS_EVENT = "30533";

    /**
     * 管理常用语所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_MANAGE_PHRASE_CLICK = "30534";
    /**
     * 编辑自定义常用语所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_EDIT_PHRASE_CLICK = "30535";
    /**
     * 编辑保存常用语所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_EDIT_PHRASE_SAVE_CLICK = "30536";
    /**
     * 编辑保存成功常用语所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_EDIT_PHRASE_SAVE_SUCCESS_EVENT = "30537";
    /**
     * 删除自定义常用语所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_DELET_PHRASE_CLICK = "30538";
    /**
     * 确认删除自定义常用语所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_DELETE_PHRASE_SURE_CLICK = "30539";
    /**
     * 取消删除自定义常用语所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_DELETE_PHRASE_CANCEL_CLICK = "30540";
    /**
     * 删除自定义常用语成功所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_DELETE_PHRASE_SUCCESS_EVENT = "30541";

    /**
     * 管理常用语置顶所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_TOPSTICK_PHRASE_EVENT = "31283";
    /**
     * 管理常用语取消置顶所应用的 U 码--触发时 page:chat 会话内页
     */
    String EVENT_CANCEL_TOPSTICK_PHRASE_S_EVENT = "31284";
    /**
     * 常用语item点击
     */
    String EVENT_COMMON_LANGUAGE_ITEM_CLICK = "27297";
    /**
     * 会话跟踪消息点击曝光
     */
    String EVENT_CONV_TRACK_MESSAGE_CLICK_EXPOSURE = "38339";

    /**
     * 聊天面板常用语栏曝光
     */
    String EVENT_PHRASE_PANEL_EXPLORE = "36382";

    /**
     * 联系人标签保存菜单点击, p：im_app_tongxunlu
     */
    String EVENT_CONTACTS_LABEL_SAVE_MENU_CLICK = "36700";

    /**
     * 确认删除标签
     */
    String EVENT_CONTACTS_LABEL_CONFIRM_DELETE_LABEL = "36701";

    /**
     * 确认删除标签成员
     */
    String EVENT_CONTACTS_LABEL_CONFIRM_DELETE_LABEL_MEMBER = "36763";

    /**
     * 标签成员选择完成点击
     */
    String EVENT_CONTACTS_LABEL_MEMBER_SELECT_SAVE_CLICK = "36764";

    /**
     * 群聊协议点击
     */
    String EVENT_GROUP_CONV_AGREEMENT_CLICK = "36322";

    /**
     * 通讯录新建分组
     */
    String EVENT_CONTACTS_NEW_GROUP = "36569";

    /**
     * 快速编辑联系人弹窗确认点击
     */
    String EVENT_QUICK_EDIT_CONTACT_DIALOG_CONFIRM_CLICK = "39877";

    /* ****************************** 通讯录页面 event start ****************************** */
    // 通讯录页面
    /**
     * 点击新建分组，p:im_app_tongxunlu
     */
    String EVENT_CONTACT_PAGE_SET_GROUP_CLICK = "43346";

    /**
     * 点击群聊item，点击跳转至群聊页面
     */
    String EVENT_CONTACT_PAGE_GROUP_TAG_CLICK = "43349";

    /**
     * 选择联系人完成点击
     */
    String EVENT_CHOOSE_CONTACT_FINISH_CLICK = "43353";

    /**
     * These two contact-page IDs have no doc comment; 43348 and 43350 fill the gaps around the
     * documented 43346, 43349 and 43353 entries.
     */
    String EVENT_CONTACT_PAGE_HEADER_ITEM_CLICK = "43348";
    String EVENT_CONTACT_PAGE_NEW_GROUP_CLICK = "43350";
    // 点击通讯录 item
    String EVENT_CONTACT_GROUP_PAGE_ITEM_CLICK = "43356";
    /**
     * The official-account, default-label and custom-label item clicks continue the run from the
     * group item: 43356, 43357, 43358, 43359.
     */
    String EVENT_CONTACT_OFFICIAL_ACCOUNT_PAGE_ITEM_CLICK = "43357";
    String EVENT_CONTACT_LABEL_PAGE_DEFAULT_LABEL_CLICK = "43358";
    String EVENT_CONTACT_LABEL_PAGE_CUSTOM_LABEL_CLICK = "43359";

    // 标签组
    String EVENT_LABEL_PAGE_NEW_LABEL_CLICK = "43360";
    /**
     * This label block is not declared in numeric order: new label is 43360, add member 43361,
     * delete 43363, so the source order gives no clue to the next free ID.
     */
    String EVENT_EDIT_LABEL_PAGE_DELETE_CLICK = "43363";
    String EVENT_NEW_LABEL_PAGE_ADD_MEMBER_CLICK = "43361";
    /**
     * The three colleague-page actions take the consecutive IDs 43364 to 43366.
     */
    String EVENT_MY_COLLEAGUE_PAGE_AVATAR_CLICK = "43364";
    String EVENT_MY_COLLEAGUE_PAGE_TEXT_BUTTON_CLICK = "43365";
    String EVENT_MY_COLLEAGUE_PAGE_PHONE_CALL_CLICK = "43366";

    // 新建分组页面点击全部分组列表
    String EVENT_ALL_GROUP_PAGE_ITEM_CLICK = "43351";
    /**
     * The group pages continue the contact block with 43352, 43354 and 43355, while the group-chat
     * select finish jumps to 43368.
     */
    String EVENT_EDIT_GROUP_PAGE_ADD_MEMBER_CLICK = "43352";
    String EVENT_EDIT_GROUP_PAGE_FINISH_CLICK = "43354";
    String EVENT_EDIT_GROUP_PAGE_DELETE_GROUP_CLICK = "43355";
    String EVENT_GROUP_CHAT_PAGE_SELECT_FINISH_CLICK = "43368";
    /* ****************************** 通讯录页面 event end ****************************** */

    /* 快速添加联系人弹窗*/
    String EVENT_QUICK_ADD_CONTACT_DIALOG_CONFIRM_CLICK = "26759";
    /**
     * The entrance ID 26758 is one lower than the confirm ID 26759 declared before it.
     */
    String EVENT_QUICK_ADD_CONTACT_DIALOG_ENTRANCE_CLICK = "26758";
    /**
     * 会话设置页免打扰开关
     */
    String EVENT_CONV_SETTING_PAGE_DISTURB_SWITCH = "24408";

    /**
     * 名片保存点击
     */
    String EVENT_CREATE_USER_CARD_SAVE_CLICK = "26484";
    /**
     * Edit-save 26580 and send 26581 sit apart from the create-save ID 26484 above, even though
     * all three concern user cards.
     */
    String EVENT_EDIT_USER_CARD_SAVE_CLICK = "26580";
    String EVENT_MY_USER_CARD_SEND_CLICK = "26581";

    /**
     * 创建名片保存并发送点击
     */
    String EVENT_CREATE_USER_CARD_SAVE_AND_SEND_CLICK = "26489";

    /**
     * 我的名片编辑点击
     */
    String EVENT_MY_USER_CARD_EDIT_CLICK = "26485";

    /**
     * 消息转发、撤回及名片弹窗item点击
     */
    String EVENT_ID_MSG_ITEM_RELAY = "26486";
    /**
     * Withdraw 26487 and the card-dialog item 26488 share the comment above with relay 26486 and
     * follow it in sequence.
     */
    String EVENT_ID_MSG_ITEM_WITHDRAW = "26487";
    String EVENT_USER_CARD_DIALOG_ITEM_CLICK = "26488";

    /**
     * 屏蔽开关点击及上传证据点击
     */
    String EVENT_SET_BLOCKED_SWITCH_CLICK = "26491";
    /**
     * The evidence upload 26492 follows the blocked switch 26491.
     */
    String EVENT_SET_BLOCKED_UPLOAD_EVIDENCE_CLICK = "26492";

    /**
     * 账号消息流曝光
     */
    String EVENT_ACCOUNT_FLOW_MSG_EXPOSURE = "26493";

    /**
     * 标记异常用户弹窗：提交、屏蔽、关闭、曝光
     */
    String EVENT_MARK_ABNORMAL_USER_DIALOG_SUBMIT = "25814";
    /**
     * The dialog's four outcomes are 25814, 25824, 25825 and 25842, not one consecutive run, so no
     * ID can be derived from another.
     */
    String EVENT_MARK_ABNORMAL_USER_DIALOG_SHIELD = "25824";
    String EVENT_MARK_ABNORMAL_USER_DIALOG_CLOSE = "25825";
    String EVENT_MARK_ABNORMAL_USER_DIALOG_EXPOSURE = "25842";

    /**
     * 消息转发
     */
    String EVENT_RELAY_MSG_MUTI_SELECTION_BUTTON_CLICK = "25966";
    /**
     * The relay IDs from the multi-select button to the error upload run 25966 through 25972
     * without gaps, one per step.
     */
    String EVENT_RELAY_MSG_DIALOG_BUTTON_CLICK = "25967";
    String EVENT_RELAY_MSG_SEARCH_BAR_CLICK = "25968";
    String EVENT_RELAY_MSG_CHECKBOX_CLICK = "25969";
    String EVENT_RELAY_MSG_GROUP_EXPAND_CLICK = "25970";
    String EVENT_RELAY_MSG_CONFIRM_BUTTON_CLICK = "25971";
    String EVENT_RELAY_MSG_ERROR_UPLOAD = "25972";

    /**
     * 标题栏右侧通话按钮点击
     */
    String EVENT_TITLE_RIGHT_CALL_BTN_CLICK = "37669";

    /**
     * 用户发送定位成功所应用的 U 码 page:聊天内页 N:地址
     */
    String EVENT_LOCATION_SEND_EVENT = "30507";

    /**
     * 点击搜索定位的 U 码 page:位置选择搜索
     */
    String EVENT_LOCATION_SEARCH_CLICK = "23223";

    /**
     * 聊天标题栏按钮点击
     */
    String EVENT_CHAT_TITLE_BAR_BUTTON_CLICK = "38891";

    /**
     * 公众号聊天点击
     */
    String EVENT_CHAT_OFFICAL_ACCOUNT_CLICK = "39544";

    /**
     * 聊天输入框切换按钮点击、语音按下、语音抬起
     */
    String EVENT_CHAT_INPUT_SWITCH_BUTTON_CLICK = "41393";
    /**
     * Audio press 41394 follows the switch button 41393, but audio release jumps to 41576.
     */
    String EVENT_CHAT_INPUT_AUDIO_PRESSED = "41394";
    String EVENT_CHAT_INPUT_AUDIO_UP = "41576";

    /**
     * 语音消息长按及转文字菜单
     */
    String EVENT_AUDIO_MSG_LONG_CLICK = "32525";
    /**
     * The convert-to-text menu 32526 and its close 32527 follow the long-press ID 32525.
     */
    String EVENT_AUDIO_2_TEXT_MENU_CLICK = "32526";
    String EVENT_AUDIO_2_TEXT_CLOSE_MENU_CLICK = "32527";

    /**
     * 语音输入：按住说话、发送
     */
    String EVENT_SPEACHINPUT_PRESS_TO_SPEAK = "32528";
    /**
     * The send ID 32529 follows press-to-speak 32528.
     */
    String EVENT_SPEACHINPUT_PRESS_SEND = "32529";

    /**
     * 聊天标题信息点击
     */
    String EVENT_CHAT_TITLE_INFO_CLICK = "28401";

    /**
     * 消息列表item曝光
     */
    String EVENT_MSG_LIST_ITEM_EXPOSURE = "37808";

    /**
     * 公众号曝光
     */
    String EVENT_OFFICIAL_ACCOUNT_EXPOSURE = "41411";

    /**
     * 公众号进入按钮点击
     */
    String EVENT_OFFICIAL_ACCOUNT_ENTER_BUTTON_CLICK = "41256";

    /**
     * 消息发送失败
     */
    String EVENT_MSG_SEND_FAILED = "24382";

    /**
     * 消息选项菜单点击、消息选项页item点击
     */
    String EVENT_MSG_OPTION_MENU_CLICK = "25018";
    /**
     * The option-page item click 25382 is far from the option-menu click 25018 it is paired with
     * above.
     */
    String EVENT_MSG_OPTION_PAGE_ITEM_CLICK = "25382";

    /**
     * 提醒选项白名单item点击
     */
    String EVENT_REMINDER_OPTIONS_WHITE_LIST_ITEM_CLICK = "40604";

    /**
     * 提醒选项曝光
     */
    String EVENT_REMINDER_OPTIONS_EXPOSURE = "41385";

    /**
     * 白名单引导按钮点击
     */
    String EVENT_WHITE_LIST_GUIDE_BUTTON_CLICK = "40610";

    /**
     * 白名单引导按钮点击失败
     */
    String EVENT_WHITE_LIST_GUIDE_BUTTON_CLICK_FAILED = "40830";

    /**
     * 会话菜单提醒选项点击
     */
    String EVENT_CONV_MENU_REMINDER_OPTIONS_CLICK = "40599";

    /**
     * page:强提醒界面，强提醒点击
     */
    String EVENT_STRONGE_REMIND_CLICK = "25108";

    /**
     * page:强提醒界面，强提醒界面曝光event
     */
    String EVENT_STRONGE_REMIND_EXPOSURE = "25107";

    /**
     * 提醒选项强提醒item点击
     */
    String EVENT_REMINDER_OPTIONS_STRONG_REMINDER_ITEM_CLICK = "40603";

    /**
     * 提醒选项贝壳关注item点击
     */
    String EVENT_REMINDER_OPTIONS_PRIREVIO_FOCUS_ITEM_CLICK = "40605";

    /**
     * 登录后活动点击
     */
    String EVENT_POST_LOGIN_ACTIVITY_CLICK = "26041";
    /**
     * The folded-account click and the unread-clearing IDs below have no doc comment; 22504 and
     * 22505 form one button and dialog pair, and 23070 and 23073 form another.
     */
    String EVENT_ID_FOLDED_ACCOUNT_CONV_ITEM_CLICK = "22971";
    String EVENT_FAST_POSITION_UNREAD_CONV_CLICK = "22503";
    String EVENT_CLEAR_ALL_NOTIY_CONV_UNREAD_BTN_CLICK = "22504";
    String EVENT_CLEAR_ALL_NOTIY_CONV_UNREAD_DIAOG_CONIRM_CLICK = "22505";
    String EVENT_CLEAR_ACCOUNT_CONV_UNREAD_BTN_CLICK = "23070";
    String EVENT_CLEAR_ACCOUNT_CONV_UNREAD_DIAOG_CONIRM_CLICK = "23073";

    /**
     * 公众号接收消息点击 p:im_app_xiaoxiliebiao
     */
    String EVENT_OFFICIAL_ACCOUNT_RECEIVE_MSG_CLICK = "23109";

    /**
     * p:im_app_xiaoxiliebiao a：点击沉底/点击置顶
     */
    String EVENT_OFFICIAL_ACCOUNT_STICK_TOP_CLICK = "23108";

    /**
     * 点击设置按钮点击
     * p:im_app_xiaoxiliebiao a：设置
     */
    String EVENT_OFFICIAL_ACCOUNT_SETTING_CLICK = "23075";

    /**
     * 公众号提醒选项点击及其日期、开始时间、结束时间点击
     */
    String EVENT_OFFICIAL_ACCOUNT_REMIND_OPTION_CLICK = "40451";
    /**
     * The date, start-time and end-time clicks are 40528 to 40530, apart from the option click
     * 40451 above.
     */
    String EVENT_OFFICIAL_ACCOUNT_REMIND_OPTION_DATE_CLICK = "40528";
    String EVENT_OFFICIAL_ACCOUNT_REMIND_OPTION_START_TIME_CLICK = "40529";
    String EVENT_OFFICIAL_ACCOUNT_REMIND_OPTION_END_TIME_CLICK = "40530";

    /**
     * 引导图标点击
     */
    String EVENT_GUIDANCE_ICON_CLICK = "23125";

    /**
     * 账号消息流内容点击
     * p:im_app_xiaoxiliebiao
     */

    String EVENT_ACCOUNT_FLOW_CONTENT_CLICK = "23207";

    /**
     * 账号消息流头像点击
     * p:im_app_xiaoxiliebiao
     */

    String EVENT_ACCOUNT_FLOW_HEAD_CLICK = "23206";

    /**
     * 账号详情设置点击
     */

    String EVENT_ACCOUNT_DETAIL_SETTING_CLICK = "44574";
    /**
     * It shares the account-detail area with the setting click above but has its own unrelated ID,
     * 37765.
     */
    String EVENT_ACCOUNT_DETAIL_WECHAT_BIND = "37765";
    /**
     * 公众号特殊铃声点击
     */

    String EVENT_OFFICIAL_ACCOUNT_SPECIAL_TONE_CLICK = "33948";
    String EVENT_OFFICIAL_ACCOUNT_NO_DISTURB_CLICK = "24408";

    /**
     * 账号消息流列表图标点击 P：im_app_xiaoxiliebiao
     */
    String EVENT_ACCOUNT_FLOW_LIST_ICON_CLICK = "23074";

    /**
     * p:im_app_qiangtixingzhanxian
     * 强提醒界面点击常用语
     */

    String EVENT_STRONG_REMIND_PAGE_COMMON_LANGUAGE_ITEM_CLICK = "42862";
    /**
     * 强提醒设置页频率弹窗点击
     */
    String EVENT_STRONGE_REMIND_OPTION_PAGE_FREQUENCY_DIALOG_CLICK = "44907";

    /**
     * 强提醒设置页时间弹窗点击
     */
    String EVENT_STRONGE_REMIND_OPTION_PAGE_TIME_DIALOG_CLICK = "44908";
    /**
     * 强提醒设置页item点击
     */
    String EVENT_STRONGE_REMIND_OPTION_PAGE_ITEM_CLICK = "25020";

    /**
     * 登录后活动曝光
     */
    String EVENT_POST_LOGIN_ACTIVITY_EXPOSURE = "26045";

    /**
     * 登录后进入聊天
     */
    String EVENT_POST_LOGIN_GO_TO_CHAT = "26046";

    /**
     * 回复内容点击
     */
    String EVENT_REPLY_CONTENT_CLICK = "42968";

    /**
     * 回复取消点击
     */
    String EVENT_REPLY_CANCEL_CLICK = "40313";

    /**
     * 未读消息提示点击
     */
    String EVENT_UNREAD_MSG_HINT_CLICK = "42861";

    /**
     * 通知tab点击
     */
    String EVENT_NOTIFICATION_TAB_CLICK = "42881";

    /**
     * 通知列表item曝光
     */
    String EVENT_NOTIFICATION_LIST_ITEM_EXPOSURE = "42880";

    /**
     * 贝壳绑定说明点击
     */
    String EVENT_PRIREVIO_BIND_EXPLANATION_CLICK = "42882";

    /**
     * 菜单点击
     * p:im_app_huihuaxiangqing
     */

    String EVENT_MENU_CLICK = "42847";

    /**
     * 分类菜单item点击
     */
    String EVENT_CATEGORICAL_MENU_ITEM_CLICK = "43297";

    /**
     * 紧急消息发送点击
     */
    String EVENT_EMERGENCY_SEND_CLICK = "42430";

    /**
     * 图片消息长按、菜单按钮点击、菜单item点击
     */
    String EVENT_IMAGE_MSG_CLICKED_LONG_CLICK = "43060";
    /**
     * The menu button 43061 and menu item 43062 follow the long-press ID 43060.
     */
    String EVENT_IMAGE_MSG_CLICKED_MENU_BUTTON_CLICK = "43061";
    String EVENT_IMAGE_MSG_CLICKED_MENU_ITEM_CLICK = "43062";

    /**
     * These contact operate and exposure IDs, 39876 and 41664, have no doc comment.
     */
    String EVENT_CONV_CONTACT_OPERATE_CLICK = "39876";
    String EVENT_CONV_CONTACT_EXPOSURE = "41664";

    /*********视频相关***********/
    // 视频通话弹窗点击
    String EVENT_DIALOG_VIDEO_CALL_CLIDK = "37676";
    // 从功能面板发起的视频通话弹窗点击
    String EVENT_DIALOG_VIDEO_CALL_FROM_FUNC_CLIDK = "37678";

    /**
     * Page codes follow one pattern: PID_IM_APP followed by an underscore and a page word. The p:
     * and page notes in the comments above name these values, for example im_app_xiaoxiliebiao is
     * UICODE_MSG_LIST_PAGE.
     */
    String UICODE_MSG_EMERGENCY_PAGE = "im_app_jiajixiaoxifasong";
    String UICODE_CONVERSATION_PAGE = "im_app_huihuaxiangqing";
    String UICODE_NOTIFICATION_LIST_PAGE = "im_app_tongzhiliebiao";
    String UICODE_REMIND_SETTING_PAGE = "im_app_tixingshezhi";
    String UICODE_STRONG_REMIND_PROMPT_PAGE = "im_app_qiangtixingzhanxian";
    /**
     * im_app_tongxunlu is the page the label and group comments above name with
     * p:im_app_tongxunlu.
     */
    String UICODE_CONTACT_LIST_PAGE = "im_app_tongxunlu";
    /**
     * The contact sub-page codes are the contact-list code plus a suffix, so im_app_tongxunlu
     * becomes im_app_tongxunlu_qunliao. They are written out in full, so editing the base code
     * does not update them.
     */
    String UICODE_CONTACT_PAGE_GROUP = "im_app_tongxunlu_qunliao";
    String UICODE_MSG_LIST_PAGE = "im_app_xiaoxiliebiao";
    String UICODE_CONTACT_PAGE_OFFICIAL_ACCOUNT = "im_app_tongxunlu_gongzhonghao";
    String UICODE_CONTACT_PAGE_MY_COLLEAGUE = "im_app_tongxunlu_tongshi";
    String UICODE_CONTACT_PAGE_MY_LABEL = "im_app_tongxunlu_biaoqian";
    String UICODE_OFFICIAL_ACCOUNT_DETAIL_PAGE = "im_app_gongzhonghaoshezhi";
    String UICODE_ACCOUNT_CHAT_PAGE = "im_app_gongzhonghaoxiangqing";
    /**
     * Product IDs, as opposed to page codes. PID_IM_GROUPCHAT spells out PID_IM_APP followed by
     * _groupchat as a literal.
     */
    String PID_IM_APP = "im_app";
    String PID_IM_GROUPCHAT = "im_app_groupchat";




    /**
     * Shared payload keys. Each sub-interface that extends this one can reach them through its own
     * name, so a key such as conv_id does not have to be redeclared.
     */
    interface IMBaseAction {
        String ACTION_TARGET_UCID = "target_ucid";
        String ACTION_CONV_ID = "conv_id";
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_CONV_ATTR = "conv_attr";
        String ACTION_ACTION = "action";
        String ACTION_SWITCH_TYPE = "switch_type";
        /**
         * Unlike the snake_case keys around them, these two are camelCase, bundleIdentifier and
         * bundleName, so the exact case matters.
         */
        String ACTION_BUNDLEIDENTIFIER = "bundleIdentifier";
        String ACTION_BUNDLENAME = "bundleName";
    }

    /**
     * Keys for message-item clicks. Through IMBaseAction it also exposes conv_id and the other
     * shared keys.
     */
    interface MsgItemClickAction extends IMBaseAction {
        /**
         * Redeclaring a field in a sub-interface hides the inherited one, so
         * MsgItemClickAction.ACTION_CLICK_UCID is a separate constant from IMBaseAction's. Both
         * are click_ucid today, and editing only one would make the two names send different keys.
         */
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_CLICK_URL = "click_url";
        String ACTION_MSG_ID = "msg_id";
        String ACTION_MSG_LOCAL_ID = "msg_local_id";
        String ACTION_CONV_TYPE = "conv_type";
        String ACTION_MSG_TYPE = "msg_type";
        String ACTION_EN_NAME = "en_name";
        String ACTION_PAYLOAD = "payload";
        String CARD_TYPE = "card_type";
        String ACTION_MAG_ATTR = "msg_attr";
        String ACTION_FROM_UCID = "from_ucid";
    }

    /**
     * Inherits every message-click key and, through it, the base keys, then adds exposure_ucid. So
     * ACTION_MSG_ID here resolves to msg_id.
     */
    interface MsgItemExposureAction extends MsgItemClickAction {
        String ACTION_EXPOSURE_UCID = "exposure_ucid";
    }

    /**
     * Declares send_ucid for the sender alongside the hidden click_ucid, and both are separate
     * keys.
     */
    interface TextMsgTelClickAction extends IMBaseAction {
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_MSG_ID = "msg_id";
        String ACTION_MSG_TYPE = "msg_type";
        String ACTION_SEND_UCID = "send_ucid";
        String ACTION_CONV_TYPE = "conv_type";
    }

    /**
     * leave_time is declared only here; the other interfaces shown do not define it.
     */
    interface UserLeaveConvPageAction extends IMBaseAction {
        String ACTION_SEND_UCID = "send_ucid";
        String ACTION_CONV_TYPE = "conv_type";
        String ACTION_LEAVE_TIME = "leave_time";
        String ACTION_EN_NAME = "en_name";
    }

    /**
     * Redeclares action and click_ucid with the same values as IMBaseAction, and adds keys for the
     * fold key and fold name.
     */
    interface ConvItemClickAction extends IMBaseAction {
        String ACTION_ACTION = "action";
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_CONV_TYPE = "conv_type";
        String ACTION_EN_NAME = "en_name";
        String ACTION_FOLD_KEY = "fold_key";
        String ACTION_FOLD_NAME = "fold_name";
    }

    /**
     * Adds only button_title; every other key comes from IMBaseAction.
     */
    interface IMCardButtonClickAction extends IMBaseAction {
        String ACTION_BUTTON_TITLE = "button_title";
    }

    interface StartRecordVideoAction extends IMBaseAction {
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_CONV_TYPE = "conv_type";
    }

    /**
     * Pairs a funcType key in camelCase with snake_case keys such as conv_type, so each must be
     * written exactly as declared.
     */
    interface ChatFuncIconAndItemClickAction extends IMBaseAction {
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_FUNC_TYPE = "funcType";
        String ACTION_CONV_TYPE = "conv_type";
        String ACTION_URL = "url";
    }

    interface ChatVoiceTransmitFailedAction extends IMBaseAction {
        String ACTION_CONV_TYPE = "conv_type";
    }

    /**
     * time_consuming and file_size are declared only here; audio_url is the key for the audio's
     * address.
     */
    interface ChatVoiceTransmitTimeConsumingAction extends IMBaseAction {
        String ACTION_CONV_TYPE = "conv_type";
        String ACTION_TIME_CONSUMING = "time_consuming";
        String ACTION_FILE_SIZE = "file_size";
        String ACTION_AUDIO_URL = "audio_url";
    }

    /**
     * Holds both click_ucid and exposure_ucid, so one interface serves both the click and the
     * appearance events its name pairs.
     */
    interface ChatTopBarClickAndAppearAction extends IMBaseAction {
        String ACTION_SCHEME = "scheme";
        String ACTION_TOP_BAR_ID = "top_bar_id";
        String ACTION_BTN_SCHEME = "btn_scheme";
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_EXPOSURE_UCID = "exposure_ucid";
    }

    interface ChatCommunityTitleClickAction extends IMBaseAction {
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_CONV_TYPE = "conv_type";
        String ACTION_TITLE = "title";
    }

    /**
     * The doc comment on EVENT_CHAT_SECOND_CONFIRM_FAKE_MSG_SEND_CLICK lists A=port and A=conv_id,
     * which are the values of ACTION_PORT and ACTION_CONV_ID here.
     */
    interface ChatSecondConfirmSendBtnClickAction extends IMBaseAction {
        String ACTION_PORT = "port";
        String ACTION_CONV_ID = "conv_id";
        String ACTION_CLICK_UCID = "click_ucid";

        /**
         * issue is declared only in this interface among those shown.
         */
        String ACTION_ISSUE = "issue";
    }

    /**
     * Besides the shared keys, it declares a bare id key along with msg_payload. The latter is a
     * different string from the payload key used in MsgItemClickAction.
     */
    interface UniveralCardNineListItemCLickAction extends IMBaseAction {
        String ACTION_CONV_ID = "conv_id";
        String ACTION_MSG_ID = "msg_id";
        String ACTION_ID = "id";
        String ACTION_ACTION = "action";
        String ACTION_MSG_PAYLOAD = "msg_payload";
        String ACTION_MSG_ATTR = "msg_attr";
    }

    /**
     * business_id also appears among the smart-assistant keys, but each interface declares its own
     * constant.
     */
    interface CardEightExternalLabelClickAction extends IMBaseAction {
        String ACTION_MSG_ID = "msg_id";
        String ACTION_BUSINESS_ID = "business_id";
        String ACTION_CLICK_UCID = "click_ucid";
    }

    /**
     * The appear and click interfaces both redeclare msg_id, msg_type and conv_id; the click one
     * adds action, click_ucid and click_url.
     */
    interface VROnlinePromptAppearAction extends IMBaseAction {
        String ACTION_MSG_TYPE = "msg_type";
        String ACTION_MSG_ID = "msg_id";
        String ACTION_CONV_ID = "conv_id";
    }

    interface VROnlinePromptClickAction extends IMBaseAction {
        String ACTION_ACTION = "action";
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_MSG_TYPE = "msg_type";
        String ACTION_CLICK_URL = "click_url";
        String ACTION_MSG_ID = "msg_id";
        String ACTION_CONV_ID = "conv_id";
    }

    /**
     * Extends IMBaseAction, but its own values are Chinese message texts, not parameter keys.
     */
    interface ReplyError extends IMBaseAction {
        /**
         * Reads "this message has been withdrawn".
         */
        String REPLY_WITHDRAW = "该消息已被撤回";
        /**
         * Reads "this message has expired, locating it is not supported".
         */
        String REPLY_INEFFECTIVE = "该消息已失效，不支持定位";
    }

    /*智能小秘消息发送*/
    interface SmartAssistantNoticeSendAction {
        /**
         * This interface and the item-click one below do not extend IMBaseAction, so conv_id,
         * target_ucid and the other shared keys are not reachable through their names.
         */
        String ACTION_ANSWER_ID = "answer_id";
        String ACTION_ANSWER_POSITION = "answer_positon";
        String ACTION_ANSWER_CONTENT = "answer_content";
        String ACTION_QUESTION_TYPE = "answer_type";
        String ACTION_MSG_ID = "massage_id";
        String ACTION_VIEW_TYPE = "view_type";
        String ACTION_MSG_TYPE = "msg_type";
        String ACTION_BUSINESS_ID = "business_id";
        String ACTION_MSG_ATTR = "msg_attr";
        String ACTION_IF_MODIFY = "if_modify";
        /**
         * isMerge is camelCase while the keys around it are snake_case, so it must be sent exactly
         * as written.
         */
        String ACTION_IS_MERGE = "isMerge";
        String ACTION_MODIFY_CONTENT = "modify_content";
        String ACTION_REASON_TEXT = "reason_text";
        String ACTION_REASON_MODIFY_TEXT = "reason_modify_text";
    }

    /*智能小秘消息列表点击*/
    interface SmartAssistantNoticeItemClickAction {
        /**
         * It repeats many of the send interface's keys with the same values, since the two
         * interfaces are unrelated and share nothing by inheritance.
         */
        String ACTION_ANSWER_CONTENT = "answer_content";
        String ACTION_MSG_SUMMARY = "msg_summary";
        String ACTION_ANSWER_ID = "answer_id";
        String ACTION_ANSWER_POSITION = "answer_positon";
        String ACTION_VIEW_TYPE = "view_type";
        String ACTION_QUESTION_TYPE = "answer_type";
        String ACTION_MSG_ID = "massage_id";
        String ACTION_BUSINESS_ID = "business_id";
        String ACTION_MSG_ATTR = "msg_attr";
        String ACTION_MSG_TYPE = "msg_type";
        String ACTION_EN_NAME = "en_name";
    }

    /*消息发送失败*/
    interface MsgSendFailedAction extends IMBaseAction{
        /**
         * errorMsg and errorCode are camelCase, unlike send_ucid and msg_type beside them.
         */
        String ACTION_ERRORMSG = "errorMsg";
        String ACTION_ERRORCODE = "errorCode";
        String ACTION_PAYLOAD = "payload";
        String ACTION_SEND_UCID = "send_ucid";
        String ACTION_MSG_TYPE = "msg_type";
    }

    /*oa 消息时间范围选择器*/
    interface OAMsgOptionAction extends IMBaseAction {
        String START_TIME = "start_time";
        /**
         * The key sent is ending_time, not end_time, even though the start key is start_time.
         */
        String END_TIME ="ending_time";
        String TIME_RANGE = "time_range";
    }

    /**
     * before_value and after_value are meant to carry an option's old and new values; the other
     * keys repeat base keys with the same strings.
     */
    interface MsgOptionAction extends IMBaseAction {
        String ACTION_BEFORE_VALUE = "before_value";
        String ACTION_AFTER_VALUE ="after_value";
        String ACTION_CLICK_ITEM = "click_item";
        String ACTION_EXPOSURE_UCID = "exposure_ucid";
        String ACTION_CLICK_UCID = "click_ucid";
        String ACTION_ACTION = "action";

    }

    /*消息转发*/
    interface RelayMsgAction extends IMBaseAction {
        /**
         * errorMsg here is its own constant with the same value as
         * MsgSendFailedAction.ACTION_ERRORMSG, since the two interfaces do not inherit from each
         * other.
         */
        String ACTION_EXPOSURE_UCID = "exposure_ucid";
        String ACTION_SELECT_NUMBER = "select_number";
        String ACTION_SHARE_TARGET = "share_target";
        String ACTION_ERRORMSG ="errorMsg";
        String ACTION_LEAVE_MESSAGE = "leave_message";
        String ACTION_SELECT_TARGET = "select_target";
        /**
         * The constant is named for a group list, but its value is the key im_list_group.
         */
        String ACTION_GROUP_LIST = "im_list_group";
    }

    /*联系人标签操作*/
    interface ContactLabelAction extends IMBaseAction {
        /**
         * The key sent is lable_text, written exactly as declared.
         */
        String ACTION_LABEL_TEXT = "lable_text";
        String ACTION_TARGET_GROUP = "target_group";
        /**
         * Redeclares target_ucid and click_ucid with the same values as IMBaseAction, so both
         * names resolve to identical strings.
         */
        String ACTION_TARGET_UCID = "target_ucid";
        String ACTION_CLICK_UCID = "click_ucid";
    }
}
