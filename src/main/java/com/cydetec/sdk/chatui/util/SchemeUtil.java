/*
 * Routes scheme strings that chat UI elements produce (card buttons, dialog items, server replies)
 * to SDK actions, and falls back to a web page or the host app's scheme jump when the SDK does not
 * claim them. handUrlSchemeClick is the entry point: it calls interceptUrlSchemeInSDK, which
 * checks the scheme prefix, host and path, maps the path to an integer type, and runs the matching
 * action. Actions post EventBus events, open activities through ChatUiSdk dependencies, show
 * dialogs, or make RxJava requests whose returned action scheme is passed back into
 * handUrlSchemeClick, so dispatch can recurse. Card and notice requests report their results to
 * callers through NotifyCallback. The class keeps no mutable state of its own; it only reads
 * static flags such as ChatActivity.sCurrentConvId and ChatUiSdk.sIsLive.
 */
package com.cydetec.sdk.chatui.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.cydetec.common.log.Logg;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.sdk.IM;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.component.contacts.group.AllGroupActivity;
import com.cydetec.sdk.chatui.component.contacts.ui.ContactsListActivity;
import com.cydetec.sdk.chatui.component.option.StrongReminderUtil;
import com.cydetec.sdk.chatui.component.option.StrongeRemindPromptActivity;
import com.cydetec.sdk.chatui.component.voip.CallMgr;
import com.cydetec.sdk.chatui.conv.ConvUiHelper;
import com.cydetec.sdk.chatui.conv.account.AccountConvDetailActivity;
import com.cydetec.sdk.chatui.conv.bean.BizActionResult;
import com.cydetec.sdk.chatui.conv.bean.CardButtonBean;
import com.cydetec.sdk.chatui.conv.bean.DialogUiModel;
import com.cydetec.sdk.chatui.conv.bean.MarkAbnormalUserParamBean;
import com.cydetec.sdk.chatui.conv.bean.SimpleMsg;
import com.cydetec.sdk.chatui.conv.bean.UiNotifyResponseCallbackBean;
import com.cydetec.sdk.chatui.conv.bean.UpdatePartialUiCmdBean;
import com.cydetec.sdk.chatui.conv.chat.AmplifyConcelDialog;
import com.cydetec.sdk.chatui.conv.chat.ChatActivity;
import com.cydetec.sdk.chatui.conv.chat.ChatFragment;
import com.cydetec.sdk.chatui.conv.chat.MarkAbnormalUserDialog;
import com.cydetec.sdk.chatui.conv.chat.chatintent.IChatFragmentErtrasBuilderActions;
import com.cydetec.sdk.chatui.conv.chat.event.CommunityEvent;
import com.cydetec.sdk.chatui.conv.chat.event.OpenSendLocationEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ReportUserEvent;
import com.cydetec.sdk.chatui.conv.chat.event.RtcCallEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SearchChatMsgEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SendTextToCurrentConvEvent;
import com.cydetec.sdk.chatui.conv.chat.event.SendTextToCurrentConvInputBoxEvent;
import com.cydetec.sdk.chatui.conv.chat.event.ShieldUserEvent;
import com.cydetec.sdk.chatui.conv.chat.event.UpdateFunctionItemsEvent;
import com.cydetec.sdk.chatui.conv.chat.topbar.TopBarNewLayout;
import com.cydetec.sdk.chatui.conv.common.CommonConvSetTagActivity;
import com.cydetec.sdk.chatui.conv.net.api.AmplifyApi;
import com.cydetec.sdk.chatui.conv.net.api.BizActionApi;
import com.cydetec.sdk.chatui.conv.net.api.UiControllerApi;
import com.cydetec.sdk.chatui.conv.net.response.ChatDataInfo;
import com.cydetec.sdk.chatui.conv.net.response.NotifyCallbackInfo;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.chatui.init.ContextHolder;
import com.cydetec.sdk.chatui.init.dependency.impl.DefaultChatMsgOperationDependency;
import com.cydetec.sdk.chatui.view.BottomDialog;
import com.cydetec.sdk.chatui.view.MyAlertDialog;
import com.cydetec.sdk.im.IMManager;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.IMPushInfo;
import com.cydetec.sdk.im.bean.UniversalCardBean;
import com.cydetec.sdk.im.bean.msg.BaseMsgAttrBean;
import com.cydetec.sdk.im.bean.msg.UniversalCardMsgBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.DBManager;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.db.table.MsgCardConfig;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.function.OfficialAccountConfigManager;
import com.cydetec.sdk.im.net.IMNetManager;
import com.cydetec.sdk.im.net.response.AccountInfo;
import com.cydetec.sdk.im.net.response.BaseResponse;
import com.cydetec.sdk.im.net.response.ShortUserInfo;
import com.cydetec.sdk.im.util.CollectionUtils;
import com.cydetec.sdk.im.util.IMExecutor;
import com.cydetec.sdk.im.util.IMSchemaUtil;
import com.cydetec.sdk.im.util.UserConfigSP;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Static-only dispatcher. The constants below are the scheme, host, path and query-parameter names
 * that the parsers in this class compare against and that other callers can use to build matching
 * schemes.
 */
public class SchemeUtil {

    private static final String TAG = "SchemeUtil";
    /**
     * Every scheme must start with this prefix before interceptUrlSchemeInSDK,
     * isStrongReminderScheme or isShowEvaluationScheme will look at it. The test is
     * String.startsWith, not equality, so any scheme that merely begins with this text also
     * passes.
     */
    public static final String SCHEME_CYDETEC = "cydetec";
    public static final String HOST_LIANJIALUKE = "lianjialuke";
    public static final String SCHEME_LIANJIAIM = "lianjiaim";
    /**
     * Host required for the integer-type dispatch in interceptUrlSchemeInSDK and for
     * isShowEvaluationScheme. A scheme with any other host that is not caught by the earlier path
     * branch is returned as unhandled.
     */
    public static final String HOST_LJIM = "ljim";
    /**
     * Composed from SCHEME_LIANJIAIM, HOST_LIANJIALUKE and the httpreq path, so it always stays in
     * step with those three constants.
     */
    public static final String SCHEME_LIANJIALUKE = SCHEME_LIANJIAIM + "://" + HOST_LIANJIALUKE + "/httpreq";
    public static final String PATH_KEYUANLUKE = "/keyuanluke";
    public static final String PATH_COMMUNITY = "/conv_menu_dropdown";
    public static final String PATH_AMPLIFY = "/keyuanamplify/cancel";
    public static final String PATH_PHONECALL = "/phonecall";
    //群聊讲话协议 h5页面
    public static final String SCHEME_CHAT_GROUP_AGREEMENT_CLICK = "https://imh5.chat.example/protocol/group-chat";
    public static final String SCHEME_BUBBLE_CLICK = SCHEME_LIANJIAIM + "://" + HOST_LJIM + "/bubbleclick";
    public static final String PATH_ASKPHONE = "/askphone";
    public static final String PATH_REPOET = "/report";
    public static final String PATH_SHIELD = "/shield";

    public static final String PATH_RTCCALL = "/rtccall";
    public static final String PATH_VIDEOCALL = "/videocall";
    public static final String PATH_GROUPCALL = "/rtcgroupcall";
    public static final String PATH_VOICECALL = "/voicecall";
    /**
     * The httpreq and httpnotice paths are compared in the SCHEME_LIANJIAIM branch of
     * interceptUrlSchemeInSDK. That branch checks only the scheme and the path and never looks at
     * the host.
     */
    public final static String PATH_HTTPREQ = "/httpreq";
    public final static String PATH_HTTPREQ_SENDACTION = "/httpreq/sendaction";
    public final static String PATH_HTTPREQ_EXPAND = "/httpreq/expand";
    public final static String PATH_HTTPNOTICE = "/httpnotice";

    public static final String PATH_SENDLOCATION = "/location";
    public static final String PATH_GOTOCHAT = "/gotochat";
    public static final String PATH_GOTOCHAT_V2 = "/gotochat_v2";
    public static final String PATH_GOTOGROUPCHAT = "/gotoGroupChat";
    public static final String PATH_COPY_TEXT = "/copyText";
    public static final String PATH_SETCUSTOMER_TAG = "/tag/setCustomerTag";
    public static final String PATH_EXCEPTIONMARK = "/exceptionMark";
    public static final String PATH_SEARCH_CONV_MSG_CONTENT = "/searchConvMsgContent";
    public static final String PATH_SHOWGUIDE = "/menu/guide";
    public static final String PATH_SENDMSGTOCURRENTCONV = "/sendMsgToCurrentConv";

    /**
     * needAppendMsgData treats exactly these two paths as the ones that may carry an im_msg_data
     * query parameter.
     */
    public static final String PATH_SENDTEXTTOCURRENTCONV = "/sendTextToCurrentConv";
    public static final String PATH_SENDTEXTTOCURRENTINPUTBOX = "/sendTextToCurrentInputBox";
    public static final String PATH_SHOWORIGINALIMAGE = "/showOriginalImage";
    public static final String PATH_UPDATEFUNCTIONITEMS = "/updateFunctionItems";
    public static final String PATH_UPDATEUSERREMARK = "/updateUserRemark";

    /**
     * Dispatched as type 22 in interceptUrlSchemeInSDK, which opens the abnormal-user dialog built
     * from the uiModel parameter.
     */
    public static final String PATH_SHOW_MARK_ABNORMAL_DIALOG = "/showMarkAbnormalDialog";

    /** 客户名片 */
    public static final String PATH_USER_CARD = "/userCard";

    //客户评价
    public static final String PATH_SHOW_EVALUATION_DIALOG = "/showEvaluationDialog";

    //展示对话框
    public static final String PATH_SHOW_DIALOG = "/showDialog";
    //展示吐司
    public static final String PATH_SHOW_TOAST = "/showToast";
    //展示对话框
    public static final String PATH_SHOW_ALERT_DIALOG = "/showAlertDialog";
    //展示对话框
    public static final String SCHEME_SHOW_DIALOG = SCHEME_LIANJIAIM + "://" + HOST_LJIM + PATH_SHOW_DIALOG;
    //打开发消息框
    public static final String SCHEME_SEND_MSG_DIALOG = SCHEME_LIANJIAIM + "://" + HOST_LJIM + "/sendMsgDialog";

    /**
     * Literal forms equal to SCHEME_LIANJIAIM + "://" + HOST_LJIM followed by the matching path
     * constant above.
     */
    public static final String SCHEME_SENDMSGTOCURRENTCONV = "lianjiaim://ljim/sendMsgToCurrentConv";
    public static final String SCHEME_SENDTEXTTOCURRENTINPUTBOX = "lianjiaim://ljim/sendTextToCurrentInputBox";
    public static final String SCHEME_SETCUSTOMERTAG = "lianjiaim://ljim/tag/setCustomerTag";

    public static final int PARAM_ADDREPORT = 1;
    public static final int PARAM_RELEASEREPORT = 2;

    /**
     * Query parameter names read through Uri.getQueryParameter. gotoChat matches PARAM_SOURCE,
     * PARAM_UCID, PARAM_USERNAME, PARAM_MSGTYPE, PARAM_MSGPAYLOAD, PARAM_CONV_TYPE and
     * PARAM_MSG_LIST by exact, case-sensitive comparison, so a differently cased key is ignored.
     */
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_CONVID = "convId";
    public static final String PARAM_EVENTID = "eventId";
    public static final String PARAM_MENU = "menu";
    public static final String PARAM_MENU_TITLE = "menuTitle";
    public static final String PARAM_SOURCE = "source";
    public static final String PARAM_REMARK = "remark";
    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_UCID = "ucid";
    public static final String PARAM_USERNAME = "userName";
    public static final String PARAM_MSGTYPE = "msgType";
    public static final String PARAM_MSGPAYLOAD = "msgPayload";
    public static final String PARAM_CONV_TYPE = "convType";
    public static final String PARAM_PORT = "port";
    public static final String PARAM_MSG_LIST = "msgList";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_STATE = "state";
    public static final String PARAM_TOAST = "toast";
    public static final String PARAM_URL = "url";

    //语音相关
    public static final String PARAM_CALLID = "callId";
    /**
     * voipUiUpload reads these together with PARAM_CALLID and forwards them to
     * CallMgr.uploadUiClick. PARAM_ENDCALL is parsed with Boolean.parseBoolean.
     */
    public static final String PARAM_BUTTONID = "buttonId";
    public static final String PARAM_TARGETSCHEME = "targetScheme";
    public static final String PARAM_HINT = "hint";
    public static final String PARAM_ENDCALL = "endCall";

    public static final String PARAM_WEISHANG = "WEISHANG";
    public static final String PARAM_SAORAO = "SAORAO";
    public static final String PARAM_TONGYE = "TONGYE";

    /**
     * showMarkAbnormalUserDialog reads this parameter as JSON and parses it into a DialogUiModel.
     */
    public static final String PARAM_UI_MODEL = "uiModel";

    //voip uiupload
    public final static String PATH_VOIP_UI_UPLOAD = "/voipUiClick";

    public static final String SCHEME_WHITE_OPTIONS = "lianjiaim://ljim/menu/whiteOptions";
    public static final String SCHEME_SHOW_BCLIENT_FLOAT = "lianjiaim://platform/method/showFloatView?imRouterType=method";
    public static final String SCHEME_HIDE_BCLIENT_FLOAT = "lianjiaim://platform/method/hideFloatView?imRouterType=method";
    public static final String SCHEME_MENU_OPTION = "lianjiaim://ljim/menu/option";
    public static final String SCHEME_MENU_GUIDE = "lianjiaim://ljim/menu/guide";
    public static final String SCHEME_COPY_TEXT = "lianjiaim://ljim/copyText";

    /**
     * Handled only in the SCHEME_LIANJIAIM branch, and only opens a page when a Msg is supplied,
     * because the account id comes from msg.getMsgFrom().
     */
    public static final String PATH_ACCOUNT_DETAIL = "/chatui/accountConvDetail";


    //创建群聊
    public static final String SCHEME_MENU_CREATE_GROUP = SCHEME_LIANJIAIM + "://ljim" + "/menu/createGroup";
    /**
     * Despite the SCHEME_ prefix, these contacts constants hold only a path.
     * interceptUrlSchemeInSDK compares them against uri.getPath() and maps them to types 31 to 35.
     * SCHEME_MENU_CONTACTS, by contrast, is a full scheme.
     */
    public static final String SCHEME_MENU_CONTACTS_SUBSCRIPTION = "/menu/contacts/subscription";
    public static final String SCHEME_MENU_CONTACTS_COLLEAGUES = "/menu/contacts/colleagues";

    public static final String SCHEME_MENU_CONTACTS_LABEL = "/menu/contacts/mylabels";
    public static final String SCHEME_MENU_CONTACTS_GROUPCHAT = "/menu/contacts/groupchat";
    //所有群聊
    public static final String SCHEME_MENU_CONTACTS_ALLGROUP = "/menu/contacts/allgroup";

    //通讯录
    public static final String SCHEME_MENU_CONTACTS = SCHEME_LIANJIAIM + "://ljim" + "/menu/contacts";


    /**
     * Returns true only when the path is one of the two send-text paths and the query has no
     * im_msg_data parameter. For example, a scheme with path /sendTextToCurrentConv and no query
     * gives true. Adding im_msg_data=x gives false, and so does im_msg_data= with an empty value,
     * because Android's getQueryParameter returns an empty string rather than null for that case.
     */
    public static boolean needAppendMsgData(String scheme) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Uri schemeUri = Uri.parse(scheme);
        String path = schemeUri.getPath();
        if (TextUtils.equals(path, PATH_SENDTEXTTOCURRENTCONV) || TextUtils.equals(path, PATH_SENDTEXTTOCURRENTINPUTBOX)) {
            String msgData = schemeUri.getQueryParameter("im_msg_data");
            return msgData == null;
        }
        return false;
    }

    /**
     * Only HOST_LJIM is handled; a blank host returns at once and any other host does nothing.
     * Unlike interceptUrlSchemeInSDK, this method does not check the scheme prefix, so the caller
     * decides which URIs reach it.
     */
    public static void parseOtherPath(Context context, Uri uri, String host) {
        if (StringUtil.isBlanks(host)) {
            return;
        }
        switch (host) {
            case HOST_LJIM:
                handleLJIMHost(context, uri);
                break;
        }
    }

    /**
     * Only PATH_EXCEPTIONMARK triggers an action, the same jump that interceptUrlSchemeInSDK
     * performs for type 0. A missing ucid parameter is passed on as null.
     */
    private static void handleLJIMHost(Context context, Uri uri) {
        String path = uri.getPath();
        if (StringUtil.isBlanks(path)) {
            return;
        }
        switch (path) {
            case PATH_EXCEPTIONMARK:
                String ucid = uri.getQueryParameter(PARAM_UCID);
                ChatUiSdk.getChatJumpActivityDependency().jumpToUserMarkDetailActivity(context, ucid);
                break;
        }
    }

    /**
     * 处理跳转
     *
     * @param context
     */
    public static boolean handUrlSchemeClick(Context context, String scheme) {
        // Context-only overload: uses convID 0, no message and no NotifyCallback.
        // requestCardServer and requestCardServerForExpand return early without a Msg, so card
        // paths sent through this overload start no request.
        return handUrlSchemeClick(context, 0L, null, scheme, null);
    }

    /**
     * Same as the context-only overload, but keeps a conversation id so that events such as
     * ReportUserEvent or RtcCallEvent carry it.
     */
    public static boolean handUrlSchemeClick(Context context, long convID, String scheme) {
        return handUrlSchemeClick(context, convID, null, scheme, null);
    }

    /**
     * Takes the conversation id from the message, and uses 0 when msg is null.
     */
    public static boolean handUrlSchemeClick(Context context, Msg msg, String scheme, NotifyCallback customNotifyCallback) {
        long convId = msg == null ? 0L : msg.getConvId();
        return handUrlSchemeClick(context, convId, msg, scheme, customNotifyCallback);
    }


    /**
     * Returns false only for an empty scheme, or when the host app's jumpToSchemeActivity reports
     * failure. A scheme the SDK intercepts, or one that matches Patterns.WEB_URL and is opened in
     * the common web page, yields true. SDK interception runs first, so a path the SDK claims
     * never reaches the web or host-app jumps.
     */
    public static boolean handUrlSchemeClick(Context context, long convID, Msg msg, String scheme, NotifyCallback customNotifyCallback) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        boolean isHandle = interceptUrlSchemeInSDK(context, convID, msg, scheme, customNotifyCallback);
        if (!isHandle) {
            // matcher().matches() requires the whole string to look like a web URL. Text that only
            // contains a URL is sent to jumpToSchemeActivity instead.
            if (Patterns.WEB_URL.matcher(scheme).matches()) {
                ChatUiSdk.getChatJumpActivityDependency().jumpToCommonWebActivity(context, null, scheme);
            } else {
                return ChatUiSdk.getChatJumpActivityDependency().jumpToSchemeActivity(context, scheme);
            }
        }
        return true;
    }

    /**
     * Shorthand with no message and no callback. Dialog and card paths that need a Msg or a
     * callback then receive nulls.
     */
    public static boolean interceptUrlSchemeInSDK(Context context, long convID, String scheme) {
        return interceptUrlSchemeInSDK(context, convID, null, scheme, null);
    }

    /**
     * Returns true when the SDK consumed the scheme, and false when the caller should try other
     * handling. The URI is parsed once. The SCHEME_LIANJIAIM branch is checked first by path
     * alone; every other path then needs host HOST_LJIM and goes through the two-step integer
     * dispatch.
     */
    public static boolean interceptUrlSchemeInSDK(Context context, long convID, Msg msg, String scheme, NotifyCallback customNotifyCallback) {
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        Uri uri = Uri.parse(scheme);
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        // The prefix test accepts any scheme that starts with "cydetec", so both "cydetec" and
        // "lianjiaim" pass. Anything else returns false, which lets the caller open it as a web
        // URL or hand it to the host app.
        if (!uri.getScheme().startsWith(SCHEME_CYDETEC)) {
            //非法Scheme
            return false;
        }
        // host, scheme and path are read once here and reused by both switch statements below.
        String host = uri.getHost();
        String newScheme = uri.getScheme();
        String path = uri.getPath();
        // A cydetec-family URI with a blank host is reported as handled, so handUrlSchemeClick
        // opens nothing for it.
        if (StringUtil.isBlanks(host)) {
            return true;
        }
        // Each case in this branch returns directly, so these paths never reach the HOST_LJIM
        // check or the integer dispatch below.
        if (TextUtils.equals(newScheme, SCHEME_LIANJIAIM)) {
            switch (path) {
                case PATH_HTTPREQ:
                    requestCardServer(context, convID, msg, scheme, customNotifyCallback);
                    return true;
                case PATH_HTTPREQ_EXPAND:
                    requestCardServerForExpand(context, convID, msg, scheme, customNotifyCallback);
                    return true;
                case PATH_HTTPREQ_SENDACTION:
                    sendActionServer(context, convID, scheme);
                    return true;
                case PATH_HTTPNOTICE:
                    // The full scheme is sent as the command URL with a null action payload. The
                    // returned Subscription is discarded here, so this request cannot be cancelled
                    // from this call site.
                    requestNotifyCallback(context, null, scheme, customNotifyCallback);
                    return true;
                case "/strongreminder":
                    // The boolean results of goToStrongReminderActivity and goToChatActivity are
                    // returned unchanged, so their false lets handUrlSchemeClick fall back to the
                    // web or host-app jump.
                    return goToStrongReminderActivity(context, uri);
                case "/chat":
                    return goToChatActivity(context, uri);
                case PATH_ACCOUNT_DETAIL:
                    // Without a message the path is still reported as handled, but no page opens.
                    if (msg != null) {
                        gotoAccountConvSetting(context,msg.getMsgFrom());
                    }
                    return  true;
            }
        }

        // Every path below this point needs host HOST_LJIM. Any other host is left to the caller's
        // fallback.
        if (!TextUtils.equals(host, HOST_LJIM)) {
            return false;
        }

        // Two-step dispatch: the first switch maps a path to an integer type, and the second
        // switch runs the action. A path with no case keeps -1, reaches the default case and
        // returns false. Types 34 and 35 are listed out of numeric order, but each case still
        // selects its own handler.
        int type = -1;
        switch (path) {
            case PATH_EXCEPTIONMARK:
                type = 0;
                break;
            case PATH_ASKPHONE:
                type = 1;
                break;
            case PATH_KEYUANLUKE:
                type = 2;
                break;
            case PATH_REPOET:
                type = 3;
                break;
            case PATH_SHIELD:
                type = 4;
                break;
            case PATH_VOICECALL:
                type = 5;
                break;
            case PATH_VIDEOCALL:
                type = 6;
                break;
            case PATH_RTCCALL:
                type = 7;
                break;
            case PATH_GROUPCALL:
                type = 8;
                break;
            case PATH_PHONECALL:
                type = 9;
                break;
            case PATH_COMMUNITY:
                type = 10;
                break;
            case PATH_AMPLIFY:
                type = 11;
                break;
            case PATH_GOTOCHAT:
                type = 12;
                break;
            case PATH_GOTOCHAT_V2:
                type = 13;
                break;
            case PATH_GOTOGROUPCHAT:
                type = 14;
                break;
            case PATH_SENDLOCATION:
                type = 15;
                break;
            case PATH_SENDTEXTTOCURRENTCONV:
                type = 16;
                break;
            case PATH_SENDMSGTOCURRENTCONV:
                type = 17;
                break;
            case PATH_SENDTEXTTOCURRENTINPUTBOX:
                type = 18;
                break;
            case PATH_SHOWORIGINALIMAGE:
                type = 19;
                break;
            case PATH_UPDATEFUNCTIONITEMS:
                type = 20;
                break;
            case PATH_SHOWGUIDE:
                type = 21;
                break;
            case PATH_SHOW_MARK_ABNORMAL_DIALOG:
                type = 22;
                break;
            case PATH_USER_CARD:
                type = 23;
                break;
            case PATH_COPY_TEXT:
                type = 24;
                break;
            case PATH_SHOW_DIALOG:
                type = 25;
                break;
            case PATH_SHOW_ALERT_DIALOG:
                type = 26;
                break;
            case PATH_UPDATEUSERREMARK:
                type = 27;
                break;
            case PATH_VOIP_UI_UPLOAD:
                type = 28;
                break;
            case PATH_SEARCH_CONV_MSG_CONTENT:
                type = 29;
                break;
            case PATH_SETCUSTOMER_TAG:
                type = 30;
                break;
            case SCHEME_MENU_CONTACTS_GROUPCHAT:
                type = 31;
                break;
            case SCHEME_MENU_CONTACTS_SUBSCRIPTION:
                type = 32;
                break;
            case SCHEME_MENU_CONTACTS_LABEL:
                type = 33;
                break;
            //所有群聊
            case SCHEME_MENU_CONTACTS_ALLGROUP:
                type = 35;
                break;
            case PATH_SHOW_TOAST:
                type = 36;
                break;
            case SCHEME_MENU_CONTACTS_COLLEAGUES:
                type = 34;
                break;
        }
        switch (type) {
            // Type 0 performs the same jump as handleLJIMHost for PATH_EXCEPTIONMARK.
            case 0: {
                String ucid = uri.getQueryParameter(PARAM_UCID);
                ChatUiSdk.getChatJumpActivityDependency().jumpToUserMarkDetailActivity(context, ucid);
                break;
            }
            case 1:
                DelegationHelper.handlerAskPhone(context, convID, scheme);
                break;
            case 2:
                DelegationHelper.handlerLuKe(context, convID, scheme);
                break;
            case 3:
                ChatUiSdk.getEventBus().post(new ReportUserEvent(convID, scheme));
                break;
            case 4:
                ChatUiSdk.getEventBus().post(new ShieldUserEvent(convID, scheme));
                break;
            case 5:
                // The four call types build RtcCallEvent with null, "video_call", true and
                // "group_video_call" as the third argument. Subscribers tell the calls apart by
                // that argument, and the full scheme travels with each event.
                ChatUiSdk.getEventBus().post(new RtcCallEvent(convID, scheme, null));
                break;
            case 6:
                ChatUiSdk.getEventBus().post(new RtcCallEvent(convID, scheme, "video_call"));
                break;
            case 7:
                ChatUiSdk.getEventBus().post(new RtcCallEvent(convID, scheme, true));
                break;
            case 8:
                ChatUiSdk.getEventBus().post(new RtcCallEvent(convID, scheme, "group_video_call"));
                break;
            case 9:
                // A missing phone parameter reaches doPhoneCall as null, which then dials nothing.
                String phone = uri.getQueryParameter(PARAM_PHONE);
                doPhoneCall(context, phone);
                break;
            case 10:
                ChatUiSdk.getEventBus().post(new CommunityEvent(true, convID, scheme));
                break;
            case 11:
                // Without a message, receiptTime is 0, so the elapsed time far exceeds 30000 ms.
                // jumpConcelAmplify then skips the dialog and sends the cancel request directly.
                jumpConcelAmplify(context, convID, msg == null ? 0L : msg.getReceiptTime());
                break;
            case 12:
            case 13:
                // gotoChat returns true only for a missing ucid or an empty msgList, and false
                // after a jump or an exception. This case ends with true whichever value it
                // returns.
                if (gotoChat(context, uri)) {
                    return true;
                }
                break;
            case 14:
                // gotoGroupChat's boolean result is ignored, so type 14 reports the scheme as
                // handled even when no convId was given.
                gotoGroupChat(context, uri);
                break;
            case 15:
                // im_track is optional and reaches OpenSendLocationEvent as null when absent.
                String track = uri.getQueryParameter("im_track");
                ChatUiSdk.getEventBus().post(new OpenSendLocationEvent(convID, track));
                break;
            case 16:
            // Types 16 and 17 post the same event. The subscriber receives the full scheme and
            // reads what to send from it.
            case 17:
                ChatUiSdk.getEventBus().post(new SendTextToCurrentConvEvent(convID, scheme));
                break;
            case 18:
                // Unlike types 16 and 17, this event carries no conversation id, only the scheme.
                ChatUiSdk.getEventBus().post(new SendTextToCurrentConvInputBoxEvent(scheme));
                break;
            // Type 19 performs no action but still returns true, so no fallback opens the scheme.
            case 19:
                break;
            case 20:
                ChatUiSdk.getEventBus().post(new UpdateFunctionItemsEvent(convID, scheme));
                break;
            case 21:
                OptionUtil.openGuidance(context, false);
                break;
            case 22:
                // The uiModel JSON comes from the query string. The message and callback are
                // passed on so that the dialog's submit can start a card request.
                showMarkAbnormalUserDialog(context, convID, msg, uri.getQueryParameter(PARAM_UI_MODEL), customNotifyCallback);
                break;
            case 23:
                gotoUserCard(context, uri);
                break;
            case 24:
                String content = uri.getQueryParameter(PARAM_CONTENT);
                DefaultChatMsgOperationDependency.copyText(context, content);
                break;
            case 25:
                showDialog(context, convID, msg, uri);
                break;
            case 26:
                showAlertDialog(context, convID, msg, uri, customNotifyCallback);
                break;
            case 27:
                updateUserRemark(uri);
                break;
            case 28:
                voipUiUpload(context, uri);
                break;
            case 29:
                ChatUiSdk.getEventBus().post(new SearchChatMsgEvent(convID));
                break;
            case 30:
                gotoSetUserTagPage(context, uri);
                break;
            case 31:
                gotoContactsGroupChat(context, uri);
                break;
            case 32:
                gotoContactsSubscription(context, uri);
                break;
            case 33:
                gotoContactsLabel(context, uri);
                break;
            case 35:
                gotoContactsAllGroup(context, uri);
                break;
            case 34:
                gotoContactsColleauge(context, uri);
                break;
            case 36:
                showToast(context, uri);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * A missing or empty toast parameter shows nothing. Any other value is shown as is, with no
     * trimming.
     */
    private static void showToast(Context context, Uri uri) {
        String queryParameter = uri.getQueryParameter(PARAM_TOAST);
        if (TextUtils.isEmpty(queryParameter)) {
            return;
        } else {
            ToastUtil.toast(context, queryParameter);
        }
    }

    /**
     * Builds an IMPushInfo from the URI. For conv_type 3, it first looks the sender up in the
     * official-account map and opens the system account page when found. Otherwise it opens
     * ChatActivity with the conversation, redirect target and message to scroll to. Returns false
     * only when parsing yields null.
     */
    private static boolean goToChatActivity(Context context, Uri uri) {
        IMPushInfo pushInfo = IMSchemaUtil.parserChatSchemaUri(uri);
        if (null == pushInfo) {
            return false;
        }
        if (pushInfo.conv_type == 3) {
            //跳转系统账号界面
            Map<String, AccountInfo> systemUserIdMap = OfficialAccountConfigManager.getInstance().getSystemUserIdMap();
            // A sender missing from the map falls through to the regular chat page below.
            AccountInfo accountInfo = systemUserIdMap.get(pushInfo.from_ucid);
            if (accountInfo != null) {
                ChatUiSdk.getChatJumpActivityDependency().jumpToSystemAccountActivity(context, accountInfo, null, pushInfo.conv_id);
                return true;
            }
        }
        // Marks the page source as an outside push for the chat fragment's port parameter.
        Map<String, String> pageSourceMap = new HashMap<>(1);
        pageSourceMap.put(PARAM_PORT, "im_outpush");
        Bundle chatFragmentExtras = ChatFragment
                .buildIntentExtras(JsonUtil.toJson(pageSourceMap))
                .convInfo(pushInfo.conv_id, pushInfo.conv_type, null).redirect(pushInfo.redirect_url, pushInfo.redirect_scheme)
                .scrollToMsg(pushInfo.msg_id).get();
        Intent intent = new Intent(context, ChatActivity.class);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, and
        // the context here can be any Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(chatFragmentExtras);
        context.startActivity(intent);
        return true;
    }


    /**
     * Shows a strong-reminder prompt built from the title, desc, icon and pushInfo query
     * parameters. It returns false, showing nothing, when the query is empty, title, desc or
     * pushInfo is empty, pushInfo does not parse, the target conversation is already open, or the
     * VR prompt, live or RTC state blocks it.
     */
    private static boolean goToStrongReminderActivity(Context context, Uri uri) {
        Set<String> parameterNames = uri.getQueryParameterNames();
        if (CollectionUtils.isEmpty(parameterNames)) {
            Logg.e(TAG, "goToStrongReminderActivity failed,parameterNames is null");
            return false;
        }
        // contains() is checked before each read, so an absent key gives null rather than a
        // lookup.
        String title = parameterNames.contains("title") ? uri.getQueryParameter("title") : null;
        String desc = parameterNames.contains("desc") ? uri.getQueryParameter("desc") : null;
        String icon = parameterNames.contains("icon") ? uri.getQueryParameter("icon") : null;
        String pushInfoJson = parameterNames.contains("pushInfo") ? uri.getQueryParameter("pushInfo") : null;
        Logg.i(TAG, "goToStrongReminderActivity,title:%s,desc:%s,icon:%s,pushInfo:%s", title, desc, icon, pushInfoJson);
        // icon is optional; title, desc and pushInfo are required.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(pushInfoJson)) {
            return false;
        }
        IMPushInfo pushInfo = JsonUtil.fromJson(pushInfoJson, IMPushInfo.class);
        if (pushInfo == null) {
            return false;
        }
        // Suppresses the reminder when the user is already viewing that conversation.
        if (ChatActivity.sCurrentConvId == pushInfo.conv_id) {
            Logg.i(TAG, "goToStrongReminderActivity cancel,in current conv now");
            return false;
        }
        // The RTC clause blocks only when isVideoCallingState and isIdleState both return true.
        if (ChatUiSdk.gIsVrScreenPrompt || ChatUiSdk.sIsLive
                || (ChatUiSdk.getChatRtcDependency().isVideoCallingState() && ChatUiSdk.getChatRtcDependency().isIdleState())) {
            Logg.i(TAG, "goToStrongReminderActivity cancel,vrScreenPrompt or isLive is voicecall");
            return false;
        }
        // With the new reminder enabled, a popup window is used unless the app runs on API 23 (M)
        // or later without overlay permission, in which case the prompt activity opens instead.
        // Below API 23, Settings.canDrawOverlays is not called and the popup is used. With the
        // feature off, the prompt activity always opens.
        if (UserConfigSP.getInstance(context).isNewStrongReminderOpen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
                StrongeRemindPromptActivity.startActivity(context, title, desc, icon, pushInfoJson);
            } else {
                StrongReminderUtil.showStrongReminderPopupWindow(context, title, desc, icon, pushInfo.conv_id);
            }
        } else {
            StrongeRemindPromptActivity.startActivity(context, title, desc, icon, pushInfoJson);
        }
        return true;
    }

    /**
     * True only for a scheme starting with SCHEME_CYDETEC, with host im and path /strongreminder.
     * The same prefix test as interceptUrlSchemeInSDK is used.
     */
    public static boolean isStrongReminderScheme(String schemeUri) {
        if (TextUtils.isEmpty(schemeUri)) {
            return false;
        }
        Uri uri = Uri.parse(schemeUri);
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        if (!uri.getScheme().startsWith(SCHEME_CYDETEC)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), "im")) {
            return false;
        }
        return TextUtils.equals(uri.getPath(), "/strongreminder");
    }

    /**
     * Appends the reminder parameters that goToStrongReminderActivity reads back. A scheme with no
     * "?" gets "?title=A&desc=B", and one that already has a query gets "&title=A&desc=B". icon
     * and pushInfo are added only when present. Values are trimmed (except icon) and URI-encoded,
     * and pushInfo is serialized to JSON first. getQueryParameter decodes them again on the
     * reading side. Returns null for an empty base scheme.
     */
    public static String buildFullStrongReminderScheme(String schemeUri, String title, String desc, String icon, IMPushInfo pushInfo) {
        if (TextUtils.isEmpty(schemeUri)) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder(schemeUri);
        if (!schemeUri.contains("?")) {
            stringBuilder.append("?");
        } else {
            stringBuilder.append("&");
        }

        stringBuilder.append("title").append("=").append(Uri.encode(StringUtil.trim(title))).append("&").append("desc").append("=").append(Uri.encode(StringUtil.trim(desc)));
        if (!TextUtils.isEmpty(icon)) {
            stringBuilder.append("&").append("icon").append("=").append(Uri.encode(icon));
        }
        if (pushInfo != null) {
            stringBuilder.append("&").append("pushInfo").append("=").append(Uri.encode(JsonUtil.toJson(pushInfo)));
        }
        return stringBuilder.toString();
    }



    /**
     * Shows the abnormal-user dialog from the uiModel JSON. Submitting it sends the selected
     * message ids, tag and remark back through requestCardServer. It also reports exposure,
     * submit, shield-toggle and cancel events to the statistics dependency.
     */
    private static void showMarkAbnormalUserDialog(final Context context, final long convID, final Msg msg, String uiModelStr, final NotifyCallback customNotifyCallback) {
        if (context == null) {
            return;
        }
        // Returns only when both uiModelStr and msg are missing. With an empty uiModelStr but a
        // message present, parsing still runs, and the null-model check below decides.
        if ((TextUtils.isEmpty(uiModelStr)) && msg == null) {
            return;
        }
        DialogUiModel model = JsonUtil.fromJson(uiModelStr, DialogUiModel.class);
        if (model == null) {
            return;
        }
        // sb is shared with the dialog listeners. It is filled with the peer's ucid whenever
        // fetchConvDetail responds, and stays empty if the fetch errors or finds no peer.
        // Statistics calls made before or without that response therefore send an empty string.
        StringBuilder sb = new StringBuilder();
        IM.getInstance().fetchConvDetail(convID, new CallBackListener<ConvBean>() {
            @Override
            public void onResponse(ConvBean convBean) {
                ShortUserInfo user = ConvUiHelper.getPeerInfo(convBean);
                if (user == null) {
                    return;
                }
                sb.append(user.ucid);
            }

            @Override
            public void onError(IMException e) {

            }
        });
        MarkAbnormalUserDialog dialog = new MarkAbnormalUserDialog(context, model, new MarkAbnormalUserDialog.MarkAbnormalUserListener() {
            @Override
            public void markAbnormalUser(String scheme, List<String> chatMsgIdList, String tag, String remark) {
                if (TextUtils.isEmpty(scheme)) {
                    return;
                }
                MarkAbnormalUserParamBean paramBean = new MarkAbnormalUserParamBean(chatMsgIdList, tag, remark);
                // The callback scheme is built by appending the JSON params. requestCardServer
                // returns without a request when msg is null, so submitting from a dialog opened
                // without a message sends nothing.
                requestCardServer(context, convID, msg, buildMarkAbnormalUserCallBackScheme(scheme, paramBean), customNotifyCallback);
                String chatMsgIds = null;
                // The ids are joined with commas, so ["a","b"] becomes "a,b". An empty or null
                // list leaves chatMsgIds null.
                if (!CollectionUtils.isEmpty(chatMsgIdList)) {
                    String separator = ",";
                    chatMsgIds = TextUtils.join(separator, chatMsgIdList);
                }
                ChatUiSdk.getChatStatisticalAnalysisDependency().onMarkAbnormalUserDialogSubmit(convID, chatMsgIds, tag, sb.toString());
            }

            @Override
            public void onFunctionCheckChanged(String walletType, boolean isChecked) {
                ChatUiSdk.getChatStatisticalAnalysisDependency().onMarkAbnormalUserDialogSheild(convID, isChecked, sb.toString());
            }

        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ChatUiSdk.getChatStatisticalAnalysisDependency().onMarkAbnormalUserDialogClose(convID);
            }
        });
        // Exposure is reported right after show(), whether or not the conversation fetch has
        // completed.
        dialog.show();
        ChatUiSdk.getChatStatisticalAnalysisDependency().onMarkAbnormalUserDialogExposure(convID);
    }

    /**
     * A missing or non-numeric convId parameter leaves the fallback value -1, and the user card
     * page is still opened with it.
     */
    private static void gotoUserCard(Context context, Uri uri) {
        String convIdStr = uri.getQueryParameter(PARAM_CONVID);
        long convId = -1;//兜底convId
        if (!TextUtils.isEmpty(convIdStr)) {
            try {
                convId = Long.parseLong(convIdStr);
            } catch (Exception e) {
                Logg.d(TAG, "gotoUserCard convId parse error ", e);
            }
        }
        ChatUiSdk.getChatJumpActivityDependency().jumpToUserCardDetailActivity(context, convId);

    }

    /**
     * Both ucid and remark must be non-blank; otherwise nothing is updated.
     */
    private static void updateUserRemark(Uri uri) {
        String ucid = uri.getQueryParameter(PARAM_UCID);
        String remark = uri.getQueryParameter(PARAM_REMARK);
        if (StringUtil.isBlanks(ucid) || StringUtil.isBlanks(remark)) {
            return;
        }
        ChatUiSdk.updateUserRemark(ucid, remark);
    }

    /**
     * Requires both a numeric convId and a non-empty customerUcid. Long.parseLong throws
     * NumberFormatException for a null or non-numeric convId, which the catch logs before
     * returning without opening the page.
     */
    private static void gotoSetUserTagPage(Context context, Uri uri) {
        if (uri == null) {
            return;
        }
        String customerUcid = uri.getQueryParameter("customerUcid");
        String convId = uri.getQueryParameter(PARAM_CONVID);
        long convIdLong = -1;//兜底convId
        try {
            convIdLong = Long.parseLong(convId);
        } catch (Exception e) {
            Logg.e(TAG, "convid id为 空 ", e);
            return;
        }
        if (!TextUtils.isEmpty(customerUcid)) {
            context.startActivity(CommonConvSetTagActivity.getStartIntent(context, customerUcid, convIdLong));
        }
    }

    /**
     * The contacts handlers ignore the URI. The group chat, subscription, colleague and label
     * pages differ only in the integer passed to gotoContactsPage.
     */
    private static void gotoContactsGroupChat(Context context, Uri uri) {
        ContactsListActivity.gotoContactsPage(context, 2);
    }
    private static void gotoContactsSubscription(Context context, Uri uri) {
        ContactsListActivity.gotoContactsPage(context, 1);
    }

    private static void gotoContactsLabel(Context context, Uri uri) {
        ContactsListActivity.gotoContactsPage(context, 4);
    }

    private static void gotoContactsColleauge(Context context, Uri uri) {
        ContactsListActivity.gotoContactsPage(context, 3);
    }

    /**
     * The all-groups list has its own activity and does not go through ContactsListActivity.
     */
    private static void gotoContactsAllGroup(Context context, Uri uri) {
        context.startActivity(AllGroupActivity.getStartIntent(context));
    }

    /**
     * All values come straight from the query. endCall is true only when the parameter equals
     * "true", ignoring case; a missing parameter gives false.
     */
    private static void voipUiUpload(Context context, Uri uri) {
        String callId = uri.getQueryParameter(PARAM_CALLID);
        String targetScheme = uri.getQueryParameter(PARAM_TARGETSCHEME);
        String buttonId = uri.getQueryParameter(PARAM_BUTTONID);
        String hint = uri.getQueryParameter(PARAM_HINT);
        boolean endCall = Boolean.parseBoolean(uri.getQueryParameter(PARAM_ENDCALL));
        CallMgr.getInstance().uploadUiClick(context, callId, buttonId, hint, targetScheme, endCall);
    }

    /**
     * Builds a non-cancelable alert dialog from the query. title and subtitle become the heading
     * and message, and leftButton and rightButton are JSON CardButtonBeans whose actions are
     * dispatched through handUrlSchemeClick. The click and exposure statistics events are sent
     * only when their event ids are present.
     */
    private static void showAlertDialog(final Context context, final long convID, final Msg msg, final Uri uri, final NotifyCallback customNotifyCallback) {
        String title = uri.getQueryParameter("title");
        String subtitle = uri.getQueryParameter("subtitle");
        String leftButton = uri.getQueryParameter("leftButton");
        String rightButton = uri.getQueryParameter("rightButton");
        final String clickEventId = uri.getQueryParameter("clickEventId");
        String exposureEventId = uri.getQueryParameter("exposureEventId");
        boolean showClose = Boolean.parseBoolean(uri.getQueryParameter("showClose"));

        // A button that fails to parse gets empty text, and the checks below then omit it. Because
        // of this, a listener never runs with a null bean.
        final CardButtonBean leftButtonBean = JsonUtil.fromJson(leftButton, CardButtonBean.class);
        final CardButtonBean rightButtonBean = JsonUtil.fromJson(rightButton, CardButtonBean.class);
        final String leftButtonText = leftButtonBean == null ? "" : leftButtonBean.text;
        final String rightButtonText = rightButtonBean == null ? "" : rightButtonBean.text;

        MyAlertDialog dialog = (MyAlertDialog) new MyAlertDialog(context)
                .setIsCancelable(false)
                .setSubTitle(title)
                .setMessage(subtitle)
                .setCloseIcon(showClose, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the analytics bridge returns 1, the handler stops before the
                        // statistics call. The other dialog listeners in this class follow the
                        // same pattern.
                        if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(clickEventId)) {
                            ChatUiSdk.getChatStatisticalAnalysisDependency().onShowDialogItemClick(clickEventId, "close", "close");
                        }
                    }
                });

        if (!TextUtils.isEmpty(leftButtonText)) {
            dialog.setNegativeButton(leftButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                        return;
                    }
                    // The button's action is dispatched with the same message and callback, so a
                    // chain of card actions can continue from the dialog.
                    handUrlSchemeClick(context, msg, leftButtonBean.action, customNotifyCallback);
                    if (!TextUtils.isEmpty(clickEventId)) {
                        ChatUiSdk.getChatStatisticalAnalysisDependency().onShowDialogItemClick(clickEventId, leftButtonText, leftButtonBean.action);
                    }
                }
            });
        }

        if (!TextUtils.isEmpty(rightButtonText)) {
            dialog.setPositiveButton(rightButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (1 == AnalyticsEventsBridge.onDialogButtonClick(dialog, which)) {
                        return;
                    }
                    handUrlSchemeClick(context, msg, rightButtonBean.action, customNotifyCallback);
                    if (!TextUtils.isEmpty(clickEventId)) {
                        ChatUiSdk.getChatStatisticalAnalysisDependency().onShowDialogItemClick(clickEventId, rightButtonText, rightButtonBean.action);
                    }
                }
            });
        }

        // Exposure is reported only after show(), with the full URI string as context.
        dialog.show();
        if (!TextUtils.isEmpty(exposureEventId)) {
            ChatUiSdk.getChatStatisticalAnalysisDependency().onAlertDialogExposure(exposureEventId, uri.toString());
        }
    }

    /**
     * Shows a bottom sheet listing the CardButtonBeans parsed from the menu JSON. Tapping an item
     * dispatches its action, and the cancel row only closes the sheet. Both clicks are reported
     * under eventId when it is set. A null or empty menu list logs an error and shows nothing.
     */
    private static void showDialog(Context context, long convId, Msg msg, Uri uri) {
        String menuTitle = uri.getQueryParameter(PARAM_MENU_TITLE);
        String menu = uri.getQueryParameter(PARAM_MENU);
        String eventId = uri.getQueryParameter(PARAM_EVENTID);
        List<CardButtonBean> menuList = JsonUtil.fromJson(menu, new TypeToken<List<CardButtonBean>>() {
        }.getType());
        if (CollectionUtils.isEmpty(menuList)) {
            Logg.e(TAG, "dialog menu is empty");
            return;
        }
        // The adapter shows each item's text field as the row label.
        BottomDialog.BaseDialogListAdapter<CardButtonBean> dialogAdapter = new BottomDialog.BaseDialogListAdapter<CardButtonBean>(context) {
            @Override
            public String getItemData(CardButtonBean itemData) {
                return itemData.text;
            }
        };
        // Declared final because the cancel and item listeners below must dismiss this same
        // instance.
        final BottomDialog dialog = new BottomDialog<CardButtonBean>(context, menuTitle, menuList, -1) {
            @Override
            public BaseDialogListAdapter<CardButtonBean> initAdapter() {
                return dialogAdapter;
            }
        };
        dialog.setHeightWrapContent(true);//自适应高度
        dialog.setmBottomTextView(context.getResources().getString(R.string.chatui_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == AnalyticsEventsBridge.onViewClick(v, this)) {
                    return;
                }
                if (!TextUtils.isEmpty(eventId)) {
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onShowDialogItemClick(eventId, context.getResources().getString(R.string.chatui_cancel), null);
                }
                dialog.dismiss();
            }
        });
        dialog.setDialogItemClickListener(new BottomDialog.OnItemClickListener<CardButtonBean>() {
            @Override
            public void onItemClick(int postion, CardButtonBean itemData, View view) {
                // Item actions are dispatched with a null NotifyCallback, unlike the alert dialog
                // buttons, which pass theirs through.
                handUrlSchemeClick(context, msg, itemData.action, null);
                if (!TextUtils.isEmpty(eventId)) {
                    ChatUiSdk.getChatStatisticalAnalysisDependency().onShowDialogItemClick(eventId, itemData.text, itemData.action);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 构建 恶意用户上报 回调
     */
    private static String buildMarkAbnormalUserCallBackScheme(String getUrl, MarkAbnormalUserParamBean paramBean) {
        // Always appends with "&", so getUrl is expected to already contain a query. The JSON is
        // appended unencoded; requestCardServer later URI-encodes the whole scheme as one value.
        return new StringBuilder(getUrl)
                .append("&").append("param").append("=").append(JsonUtil.toJson(paramBean))
                .toString();
    }

    /**
     * True only for a cydetec-family scheme on host ljim with the evaluation dialog path.
     */
    public static boolean isShowEvaluationScheme(String evaluationScheme) {
        // Same prefix and host checks as interceptUrlSchemeInSDK, but the evaluation path is only
        // recognised here and is not dispatched by that method.
        if (TextUtils.isEmpty(evaluationScheme)) {
            return false;
        }
        Uri uri = Uri.parse(evaluationScheme);
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        if (!uri.getScheme().startsWith(SCHEME_CYDETEC)) {
            return false;
        }
        if (!TextUtils.equals(uri.getHost(), HOST_LJIM)) {
            return false;
        }
        return TextUtils.equals(uri.getPath(), PATH_SHOW_EVALUATION_DIALOG);
    }

    /**
     * Cancels amplify for a conversation. When the message arrived within the last 30 seconds and
     * the context is an Activity, a confirmation dialog is shown. Otherwise the cancel request is
     * sent directly and any message in the server's reply is shown as a toast.
     */
    private static void jumpConcelAmplify(final Context context, final long convId, long receiptTime) {
        Logg.i(TAG, "PATH_AMPLIFY");
        final Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        //判断当前消息已发出的时间
        long currentTimeMillis = System.currentTimeMillis();
        // Example: with receiptTime 10000 ms before now and an Activity context, the difference
        // 10000 is not above 30000, so the dialog opens. At 45000 ms, or with a non-Activity
        // context, the API call runs instead.
        if (activity == null || (currentTimeMillis - receiptTime) > 30000) {
            IMNetManager.getInstance().createApi(AmplifyApi.class).concelAmplify(convId)
                    .subscribeOn(IMExecutor.getIMScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseResponse<ChatDataInfo>>() {
                        @Override
                        public void call(BaseResponse<ChatDataInfo> chatDataInfoBaseResponse) {
                            // Only errno 0 with a non-empty data.msg produces a toast; other
                            // replies are silently ignored.
                            if (chatDataInfoBaseResponse == null) return;
                            if (chatDataInfoBaseResponse.errno == 0) {
                                ChatDataInfo data = chatDataInfoBaseResponse.data;
                                if (data == null) return;
                                if (!TextUtils.isEmpty(data.msg)) {
                                    ToastUtil.toast(context, data.msg);
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Logg.i(TAG, "blockUser error :", throwable);
                        }
                    });
            return;
        }
        new AmplifyConcelDialog(activity, convId).show();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call. The trim
     * is used only for the emptiness check, and the untrimmed phone goes into the tel: URI.
     */
    public static void doPhoneCall(Context context, String phone) {
        if (!TextUtils.isEmpty(StringUtil.trim(phone))) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel" + ":" + phone));
            context.startActivity(intent);
        }
    }

    /**
     * Opens a group chat from the convId parameter. The port defaults to im_convlist when absent.
     * Returns false only when convId is empty. Long.parseLong is applied to the raw value, so the
     * id must be numeric.
     */
    private static boolean gotoGroupChat(Context context, Uri uri) {
        String convId = uri.getQueryParameter(PARAM_CONVID);
        String port = uri.getQueryParameter(PARAM_PORT);
        if (TextUtils.isEmpty(convId)) {
            return false;
        }
        Map<String, String> pageSourceMap = new HashMap<>(1);
        pageSourceMap.put(PARAM_PORT, TextUtils.isEmpty(port) ? "im_convlist" : port);
        Bundle chatFragmentExtras = ChatFragment
                .buildIntentExtras(JsonUtil.toJson(pageSourceMap))
                .convId(Long.parseLong(convId)).get();
        ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(context, chatFragmentExtras);
        return true;
    }

    /**
     * Opens a one-to-one chat with the ucid, optionally presetting messages to send. Any exception
     * thrown while reading parameters, parsing numbers or building extras is caught and logged.
     * The method then returns false, as it also does after a successful jump.
     */
    private static boolean gotoChat(Context context, Uri uri) {
        try {
            Integer msgType = null;
            String msgPayload = null;
            String ucid = null;
            String convType = null;
            String source = null;
            String userName = null;
            String msgList = null;

            Set<String> paramSet = uri.getQueryParameterNames();
            Iterator iterator = paramSet.iterator();
            while (iterator.hasNext()) {
                String paramSetKey = (String) iterator.next();
                // Each key is handled once because the names form a set. For a repeated key,
                // getQueryParameter returns the first value. Keys not listed here are ignored.
                switch (paramSetKey) {
                    case PARAM_SOURCE:
                        source = uri.getQueryParameter(paramSetKey);
                        break;
                    case PARAM_UCID:
                        ucid = uri.getQueryParameter(paramSetKey);
                        break;
                    case PARAM_USERNAME:
                        userName = uri.getQueryParameter(paramSetKey);
                        break;
                    case PARAM_MSGTYPE:
                        // A non-numeric msgType throws NumberFormatException, which ends the
                        // method in the outer catch.
                        msgType = Integer.parseInt(uri.getQueryParameter(paramSetKey));
                        break;
                    case PARAM_MSGPAYLOAD:
                        msgPayload = uri.getQueryParameter(paramSetKey);
                        break;
                    case PARAM_CONV_TYPE:
                        convType = uri.getQueryParameter(paramSetKey);
                        break;
                    case PARAM_MSG_LIST:
                        msgList = uri.getQueryParameter(paramSetKey);
                        break;
                }
            }
            // Defaults to 1 when the convType parameter is absent or empty.
            int convTypeI = 1;
            if (!TextUtils.isEmpty(convType)) {
                convTypeI = Integer.valueOf(convType);
            }

            // A missing ucid still returns true, so interceptUrlSchemeInSDK claims the scheme
            // without opening a chat.
            if (TextUtils.isEmpty(ucid)) {
                Logg.e(TAG, "gotochat error cased by ucid is null...");
                return true;
            }
            IChatFragmentErtrasBuilderActions actions;
            if (!TextUtils.isEmpty(source)) {
                actions = ChatFragment.buildIntentExtras(source).userWithConvType(ucid, userName, convTypeI);
            } else {
                actions = ChatFragment.buildIntentExtras().userWithConvType(ucid, userName, convTypeI);
            }

            // A single msgType with msgPayload takes precedence over msgList. Only when that pair
            // is incomplete is msgList parsed as a JSON array of SimpleMsg.
            if (msgType != null && !TextUtils.isEmpty(msgPayload)) {
                actions.msg(msgType.intValue(), msgPayload);
            } else if (!TextUtils.isEmpty(msgList)) {
                Type type = new TypeToken<List<SimpleMsg>>() {
                }.getType();
                List<SimpleMsg> simpleMsgList = null;
                try {
                    simpleMsgList = JsonUtil.fromJson(msgList, type);
                } catch (JsonSyntaxException e) {
                    Logg.e(TAG, "gotochatv2 msgList json parse error");
                }
                // A parse failure, a null result or an empty array ends with true and no jump.
                if (simpleMsgList == null || simpleMsgList.size() == 0) {
                    Logg.e(TAG, "sendMsgList parse error");
                    return true;
                }
                // Splits the list into two parallel lists of the same order, so index i of the
                // types matches index i of the payloads.
                List<Integer> msgTypeList = new ArrayList<>(simpleMsgList.size());
                List<String> msgPayloadList = new ArrayList<>(simpleMsgList.size());
                for (SimpleMsg simpleMsg : simpleMsgList) {
                    msgTypeList.add(simpleMsg.msgType);
                    msgPayloadList.add(simpleMsg.msgPayload);
                }
                actions.msg(msgTypeList, msgPayloadList);
            }
            ChatUiSdk.getChatJumpActivityDependency().jumpToChatActivity(context, actions.get());
        } catch (Exception e) {
            Logg.e(TAG, "interceptUrlSchemeInSDK error:", e);
        }
        return false;
    }

    /**
     * Fetches a fresh universal card for msg using the URI-encoded scheme. On the IM scheduler, it
     * stores the new card fields into the matching MsgCardConfig rows. On the main thread, it
     * passes the card, or null when errno is non-zero or data is missing, to the callback, then
     * dispatches the card's action. Exceptions from the request or the mapping only reach the
     * logging error action, and the callback is not called.
     */
    public static void requestCardServer(final Context context, final long convId, final Msg msg, String scheme, final NotifyCallback customNotifyCallback) {
        if (msg == null) {
            return;
        }
        IMNetManager.getInstance().getMsgApi().fetchUniversalCard(convId, msg.getMsgId(), Uri.encode(scheme))
                .map(new Func1<BaseResponse<UniversalCardBean>, UniversalCardBean>() {
                    @Override
                    public UniversalCardBean call(BaseResponse<UniversalCardBean> universalCardResponse) {
                        if (universalCardResponse == null) {
                            return null;
                        }
                        if (universalCardResponse.errno != 0) {
                            return null;
                        }
                        if (universalCardResponse.data == null || msg == null) {
                            return null;
                        }
                        UniversalCardMsgBean msgBean = JsonUtil.fromJson(msg.getMsgContent(), UniversalCardMsgBean.class);
                        UniversalCardBean cardBean = universalCardResponse.data;
                        // Looks up the rows for this conversation and the scheme stored in the
                        // message content. Each row gets the new card id, flags, uiModel, schemes,
                        // expiry and the calibrated local time, and all rows are written back in
                        // one insert call.
                        List<MsgCardConfig> msgCardConfigs = DBManager.getInstance().getMsgCardConfigDaoHelper().queryMsgCardConfigs(convId, msgBean.scheme);
                        for (MsgCardConfig msgCardConfig : msgCardConfigs) {
                            msgCardConfig.setCardId(cardBean.cardID);
                            msgCardConfig.setForwardable(cardBean.forwardable);
                            msgCardConfig.setWithdraw(cardBean.withdraw);
                            msgCardConfig.setUiModel(cardBean.uiModel.toString());
                            msgCardConfig.setWebScheme(cardBean.webScheme);
                            msgCardConfig.setNativeScheme(cardBean.nativeScheme);
                            msgCardConfig.setExpiresTime(cardBean.expiresTime);
                            msgCardConfig.setUndateTime(IMManager.getInstance().getLocalCalibrationTime());
                        }
                        DBManager.getInstance().getMsgCardConfigDaoHelper().insertMsgCardConfigs(msgCardConfigs);
                        return cardBean;
                    }
                })
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UniversalCardBean>() {
                    @Override
                    public void call(UniversalCardBean universalCardBean) {
                        if (customNotifyCallback != null) {
                            customNotifyCallback.notifyUpdate(universalCardBean);
                        }
                        // The callback is notified before the action runs, so it also receives
                        // null results. Only a non-empty action triggers a nested dispatch.
                        if (universalCardBean == null || TextUtils.isEmpty(universalCardBean.action)) {
                            return;
                        }
                        handUrlSchemeClick(context, msg, universalCardBean.action, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logg.e(TAG, "fetchUniversalCard error", throwable);
                    }
                });
    }

    /**
     * Same request as requestCardServer, but the returned card is serialized into the message's
     * attr JSON under cardData and the message is updated in the local database. A network or
     * mapping error shows the no-network toast and does not notify the callback.
     */
    public static void requestCardServerForExpand(final Context context, final long convId, final Msg msg, String scheme, final NotifyCallback customNotifyCallback) {
        if (msg == null) {
            return;
        }
        IMNetManager.getInstance().getMsgApi().fetchUniversalCard(convId, msg.getMsgId(), Uri.encode(scheme))
                .map(new Func1<BaseResponse<UniversalCardBean>, UniversalCardBean>() {
                    @Override
                    public UniversalCardBean call(BaseResponse<UniversalCardBean> universalCardResponse) {
                        if (universalCardResponse == null) {
                            return null;
                        }
                        if (universalCardResponse.errno != 0) {
                            return null;
                        }
                        if (universalCardResponse.data == null || msg == null) {
                            return null;
                        }
                        // If the existing attr JSON yields no BaseMsgAttrBean, the callback
                        // receives null and the database is not touched.
                        BaseMsgAttrBean baseMsgAttrBean = JsonUtil.fromJson(msg.getMsgAttr(), BaseMsgAttrBean.class);
                        if (baseMsgAttrBean == null) {
                            return null;
                        }
                        UniversalCardBean cardBean = universalCardResponse.data;
                        baseMsgAttrBean.cardData = JsonUtil.toJson(cardBean);
                        msg.setMsgAttr(JsonUtil.toJson(baseMsgAttrBean));
                        DBManager.getInstance().getMsgDaoHelper().updateLocalMsg(msg);
                        return cardBean;
                    }
                })
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UniversalCardBean>() {
                    @Override
                    public void call(UniversalCardBean universalCardBean) {
                        if (customNotifyCallback != null) {
                            customNotifyCallback.notifyUpdate(universalCardBean);
                        }
                        if (universalCardBean == null || TextUtils.isEmpty(universalCardBean.action)) {
                            return;
                        }
                        handUrlSchemeClick(context, msg, universalCardBean.action, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtil.toast(context, R.string.chatui_chat_top_bar_no_network_tip);
                        Logg.e(TAG, "fetchUniversalCard error", throwable);
                    }
                });
    }

    /**
     * Sends the encoded scheme as a business action. With errno 0 and a non-empty action in the
     * reply, that action is dispatched again with the same conversation id. A non-zero errno shows
     * the server's error text as a toast, and a transport error shows the network-error string.
     */
    private static void sendActionServer(final Context context, final long convID, String scheme) {
        IMNetManager.getInstance().createApi(BizActionApi.class).sendAction(convID, Uri.encode(scheme))
                .subscribeOn(IMExecutor.getIMScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<BizActionResult>>() {
                    @Override
                    public void call(BaseResponse<BizActionResult> resultBaseResponse) {
                        if (resultBaseResponse == null) {
                            return;
                        }
                        if (resultBaseResponse.errno == 0) {
                            BizActionResult actionResult = resultBaseResponse.data;
                            if (actionResult == null) {
                                Logg.e(TAG, "sendAction actionResult is null");
                                return;
                            }
                            if (TextUtils.isEmpty(actionResult.action)) {
                                Logg.e(TAG, "sendAction action is null");
                                return;
                            }
                            Logg.i(TAG, "sendAction action=" + actionResult.action);
                            handUrlSchemeClick(context, convID, actionResult.action);
                        } else {
                            Logg.i(TAG, "sendAction : " + resultBaseResponse.error);
                            ToastUtil.toast(context, resultBaseResponse.error);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logg.e(TAG, "sendAction error", throwable);
                        ToastUtil.toast(context, context.getString(R.string.chatui_network_error));
                    }
                });
    }

    /**
     * Posts a UI command callback and returns its Subscription so the caller can unsubscribe.
     * Toasts use the application context, while follow-up action_url schemes use the given context
     * with conversation id 0. The callback receives null on failure, and on success a
     * UiNotifyResponseCallbackBean.
     */
    public static Subscription requestNotifyCallback(final Context context, String actionPayload, String commandUrl, final NotifyCallback customNotifyCallback) {
        // This request subscribes on a scheduler wrapping IMExecutor.getIMExecutor(), while the
        // other requests here use IMExecutor.getIMScheduler().
        return IMNetManager.getInstance().createApi(UiControllerApi.class).uiCommandNotifyCallback(actionPayload, commandUrl)
                .subscribeOn(Schedulers.from(IMExecutor.getIMExecutor()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseResponse<NotifyCallbackInfo>>() {

                    @Override
                    public void call(BaseResponse<NotifyCallbackInfo> baseResponse) {
                        if (baseResponse == null || baseResponse.errno != 0 ||
                                baseResponse.data == null) {
                            Logg.e(TAG, "requestNotifyCallback response error");
                            // Even on the failure branch, a reply that carries data still shows
                            // its show_response and runs its action_url. Only the callback result
                            // differs from success.
                            if (baseResponse != null && baseResponse.data != null && !TextUtils.isEmpty(baseResponse.data.show_response)) {
                                ToastUtil.toast(ContextHolder.appContext(), baseResponse.data.show_response);
                            }
                            if (baseResponse != null && baseResponse.data != null && !TextUtils.isEmpty(baseResponse.data.action_url)) {
                                handUrlSchemeClick(context, 0L, baseResponse.data.action_url);
                            }
                            if (customNotifyCallback != null) {
                                customNotifyCallback.notifyUpdate(null);
                            }
                        } else {
                            if (!TextUtils.isEmpty(baseResponse.data.show_response)) {
                                ToastUtil.toast(ContextHolder.appContext(), baseResponse.data.show_response);
                            }
                            if (!TextUtils.isEmpty(baseResponse.data.action_url)) {
                                handUrlSchemeClick(context, 0L, baseResponse.data.action_url);
                            }
                            if (customNotifyCallback != null) {
                                UpdatePartialUiCmdBean updateCmdBean = null;
                                // Only a TopBarNewLayout.TopBarNotifyCallback contributes its
                                // cmdBean. Any other callback gets a bean whose command part is
                                // null.
                                if (customNotifyCallback instanceof TopBarNewLayout.TopBarNotifyCallback) {
                                    updateCmdBean = ((TopBarNewLayout.TopBarNotifyCallback) customNotifyCallback).cmdBean;
                                }
                                customNotifyCallback.notifyUpdate(new UiNotifyResponseCallbackBean(baseResponse.data, updateCmdBean));
                            }
                            Logg.i(TAG, "requestNotifyCallback success");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logg.e(TAG, "requestNotifyCallback error:", throwable);
                        if (customNotifyCallback != null) {
                            customNotifyCallback.notifyUpdate(null);
                        }
                    }
                });
    }

    /**
     * Raw-typed at every call in this class. Depending on the path, notifyUpdate receives a
     * UniversalCardBean, a UiNotifyResponseCallbackBean or null, so implementations must handle
     * each type and null.
     */
    public interface NotifyCallback<T> {
        void notifyUpdate(T result);
    }

    /**
     * The message sender's id is passed as the account id for the detail page.
     */
    private static void gotoAccountConvSetting(final  Context context, String msgFrom) {
        context.startActivity(AccountConvDetailActivity.getStartIntent(context, msgFrom));
    }
}
