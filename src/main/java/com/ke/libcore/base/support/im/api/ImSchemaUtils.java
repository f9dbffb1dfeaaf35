/*
 * Turns parameter maps into IM actions: opening a consultation chat behind an IM-enabled check and
 * a login check, requesting an IM user id, showing house-type, demand-card and bookmark flows that
 * load data first, and sending cards into an existing conversation. Most sending paths end in
 * sendMessage, which builds a Msg with the current IM token's user id and hands it to ChatUiSdk.
 * The static payload field is shared state: setPayload stores it and registers chatOpenListener,
 * which reads it on a later conversation entry and then unregisters. The dialog flows cast context
 * to Activity, and several handlers parse conv_id or convId from the map as a long.
 */
package com.ke.libcore.base.support.im.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.im.dialog.SelectHouseTypeDialog;
import com.ke.libcore.base.support.im.dialog.SendDemandCardDialog;
import com.ke.libcore.base.support.im.dialog.SendHouseTypeDialog;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.im.ImBizIdListBean;
import com.ke.libcore.base.support.net.bean.im.ImBookMarkBean;
import com.ke.libcore.base.support.net.bean.im.ImDemandCardBean;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.ui.progress.LoadingProgressDialog;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.support.im.engine.lib.chatsdk.dependency.ConvTitleBarDependency;
import com.ke.libcore.support.im.engine.lib.send.ChatLauncher;
import com.ke.libcore.support.im.engine.lib.send.ImSendParams;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.im.ImBizIdBean;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.ke.libcore.support.net.bean.im.ImUserId;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.sdk.chatui.conv.bean.CardModelFifteen;
import com.cydetec.sdk.chatui.conv.chat.chatintent.ChatIntentExtrasInfo;
import com.cydetec.sdk.chatui.conv.chat.event.SendMsgEvent;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.im.bean.ConvBean;
import com.cydetec.sdk.im.bean.UniversalCardBean;
import com.cydetec.sdk.im.bean.msg.MsgAttrBean;
import com.cydetec.sdk.im.callback.CallBackListener;
import com.cydetec.sdk.im.db.table.Msg;
import com.cydetec.sdk.im.exception.IMException;
import com.cydetec.sdk.im.function.MsgSendWrapper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ImSchemaUtils {

    /**
     * Last payload stored by setPayload; only chatOpenListener reads it, so a second setPayload
     * before a conversation is entered replaces the first value.
     */
    private static String payload;
    // 进入会话后上报 payload，随后移除自身
    private static ConvTitleBarDependency.ConvListener chatOpenListener = new ConvTitleBarDependency.ConvListener() {
        @Override
        public void onConversationEnter(boolean isSingle, Context context, ConvBean convId, ChatIntentExtrasInfo chatPageExtras) {
            // Any missing piece (conversation, extras, logged-in ucid, peer user id) returns
            // before removeListener, so the listener stays registered and tries again on the next
            // entry.
            if (convId == null || chatPageExtras == null || chatPageExtras.convInfoExtras == null
                    || TextUtils.isEmpty(LoginManager.getInstance().getUcid()) || TextUtils.isEmpty(chatPageExtras.convInfoExtras.userId)) {
                return;
            }
            ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
            // The conversation id goes out as a string next to the stored payload and the peer
            // user id; the response reaches only the base adapter, so nothing is shown to the user
            // either way.
            apiService.sendImBizIdBean(payload, String.valueOf(convId.convId), chatPageExtras.convInfoExtras.userId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<Void>>() {
                @Override
                public void onResponse(BaseResultDataInfo<Void> response, Throwable throwable, LinkCall call) {
                    super.onResponse(response, throwable, call);
                }
            });
            // Removing the listener after one report ties the payload to a single conversation
            // entry.
            ConvTitleBarDependency.removeListener(this);
        }

        @Override
        public void onConversationQuit(boolean isSingle, Context context, ConvBean convId) {
            // Quitting also unregisters, so a listener that returned early on entry does not
            // outlive this conversation.
            ConvTitleBarDependency.removeListener(this);
        }
    };

    /**
     * Does nothing when userId is empty; params itself must be non-null. The payload, when
     * present, is stored and the listener armed before startConsult, so it is in place by the time
     * the chat page opens.
     */
    public static void handleChatSchema(Context context, Map<String, String> params) {
        if (!TextUtils.isEmpty(params.get("userId"))) {
            try {
                // URL decoding turns escapes back into characters, e.g. "a%40b" becomes "a@b", and
                // turns '+' into a space.
                String userId = URLDecoder.decode(params.get("userId"), "UTF-8");
                String sendMessage = params.get("sendMessage");
                Logger.e("JingGongImSchemaUtils", "userId = " + userId);
                if (!TextUtils.isEmpty(params.get("payload"))) {
                    setPayload(params.get("payload"));
                }
                startConsult(context, userId, sendMessage, new ImSendParams(params.get("attr")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 封装参数
     */

    private static Map<String, String> getParamsMap(Object pageId, Object buttonId, Map<String, Object> map) {
        // Builds two JSON strings. For map {pageId:"p1", im:"b2", tel:"x", houseId:7} with pageId
        // "p1" and buttonId "b2", content is
        // {"source":{"pageId":"p1","buttonId":"b2"},"location":{"gbCode":city}} and payload is
        // {"houseId":7,"gbCode":city}.
        Map<String, String> paramsMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        JSONObject source = new JSONObject();
        JSONObject location = new JSONObject();
        JSONObject payload = new JSONObject();
        try {
            for (String key : map.keySet()) {
                // Null keys and values are skipped, and pageId, im, tel and buttonId are kept out
                // of the payload; pageId and the im value reach the request through source
                // instead.
                if (key == null || map.get(key) == null || TextUtils.equals("pageId", key) || TextUtils.equals("im", key)
                        || TextUtils.equals("tel", key) || TextUtils.equals("buttonId", key)) {
                    continue;
                }
                payload.put(key, map.get(key));

            }
            source.put("pageId", pageId);
            source.put("buttonId", buttonId);
            location.put("gbCode", LocationManager.getInstance().getCityCode());
            // The city code is written twice, once under location in content and once inside the
            // payload.
            payload.put("gbCode", LocationManager.getInstance().getCityCode());
            jsonObject.put("source", source);
            jsonObject.put("location", location);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        paramsMap.put("payload", payload.toString());
        paramsMap.put("content", jsonObject.toString());
        return paramsMap;
    }


    /**
     * Null map or callback returns with no request. The im entry of the map becomes the buttonId
     * of the source block.
     */
    public static void requestImUserId(Map<String, Object> map, LinkCallbackAdapter<BaseResultDataInfo<ImUserId>> callbackAdapter) {
        if (map == null || callbackAdapter == null) {
            return;
        }
        Map<String, String> paramsMap = getParamsMap(map.get("pageId"), map.get("im"), map);
        if (!paramsMap.containsKey("content") || !paramsMap.containsKey("payload")) {
            return;
        }
        ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
        apiService.getImUserId(paramsMap.get("content"), paramsMap.get("payload")).enqueue(new LinkCallbackAdapter<BaseResultDataInfo<ImUserId>>() {
            @Override
            public void onResponse(BaseResultDataInfo<ImUserId> response, Throwable throwable, LinkCall call) {
                super.onResponse(response, throwable, call);
                // The caller's adapter receives every response, failures included, before the
                // error toast is considered; the toast fires for a null response, a failed
                // response or a missing data field.
                callbackAdapter.onResponse(response, throwable, call);
                if (response == null || !response.isSuccess() ||response.data == null) {
                    ToastUtil2.toast("网络请求错误");
                }
            }
        });
    }

    /** Opens the consultation chat with userId (the name the consultation popup calls; see startConsult). */
    public static void startChat(Context context, String userId, String msg, ImSendParams sendParams) {
        startConsult(context, userId, msg, sendParams);
    }

    /**
     * Three checks run in order: the global IM switch, then login, then the optional consult
     * report, and only then is the chat opened.
     */
    public static void startConsult(Context context, String userId, String msg, ImSendParams sendParams) {
        if (!GlobalConfigManager.getInstance().isImEnabled()) {
            ToastUtil2.toast(GlobalConfigManager.getInstance().getImErrorMessage());
            return;
        }
        if (!LoginManager.getInstance().isLogin()) {
            // The login callback is one-shot: success retries this whole method and then
            // unregisters, and cancel only unregisters.
            LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // Retrying the full method means the IM switch is checked again after login
                    // before any chat opens.
                    startConsult(context, userId, msg, sendParams);
                    LoginManager.getInstance().removeLoginCallback(this);
                }

                @Override
                public void onLoginCancel() {
                    LoginManager.getInstance().removeLoginCallback(this);
                }
            });
            LoginManager.getInstance().startLogin(context);
            return;
        }
        // The consult report goes out only when sendParams exist and the target is not
        // KE_ZHUANGXIUZHUSHOU; pageType and id come from the params' app data and the response is
        // ignored.
        if (sendParams != null && !TextUtils.equals("KE_ZHUANGXIUZHUSHOU", userId)) {
            ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
            apiService.sendConsult(sendParams.getAppData("pageType"), sendParams.getAppData("id"), userId).enqueue(new LinkCallbackAdapter<BaseResultDataInfo>() {
            });
        }
        // For KE_ZHUANGXIUZHUSHOU an empty message is replaced by a fixed greeting; for any other
        // id msg is passed through unchanged, even when empty.
        ChatLauncher.startChat(context, userId,
                TextUtils.equals("KE_ZHUANGXIUZHUSHOU", userId) && TextUtils.isEmpty(msg) ? "你好，装修顾问" : msg, sendParams);
    }


    /**
     * Stores the payload first and then registers the listener, so the listener always sees the
     * new value when a conversation is entered.
     */
    private static void setPayload(String payload) {
        ImSchemaUtils.payload = payload;
        ConvTitleBarDependency.addListener(chatOpenListener);
    }

    public static void openDecorateMain(Context context, Map<String, String> params) {
        // Without conv_id nothing opens; when present it is parsed and logged before the Flutter
        // container route is built.
        if (TextUtils.isEmpty(params.get("conv_id"))) {
            return;
        }
        long convId = Long.parseLong(params.get("conv_id"));
        Logger.e("JingGongImSchemaUtils", "解析得到的conv_id = " + convId);
        HashMap<String, String> extras = new HashMap<>();
        // The inner URL is encoded so it survives as one query value of the container route.
        extras.put("flutter_url", Uri.encode(UrlUtil.formatUrl("beikejinggong://decorate/example_main_im")));
        String url = StringUtil2.appendParams(AppRoute.FLUTTER_PAGE, extras);
        RouteNavigator.openScheme(context, url);
    }

    /**
     * 显示选择或者我的户型
     */
    public static void showHouseTypeDialog(Context context, Map<String, String> params) {
        // Context must be an Activity because of the cast below. The spinner is skipped when the
        // activity is finishing but is still dismissed on every path.
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(context);
        if (!((Activity) context).isFinishing()) {
            progressDialog.show();
        }
        IndexConfigBean indexConfigBean = AppConfigStore.getIndexConfigBean();
        if (indexConfigBean != null) {
            // Authorized users get their current house loaded and sent through
            // SendHouseTypeDialog; others get SelectHouseTypeDialog with no house; no cached
            // config just dismisses the spinner.
            if (indexConfigBean.isHouseAuthorized) {
                ImHouseApi.getInstance().loadCurrentHouse(new ImHouseApi.CurHouseCallback() {
                    @Override
                    public void onCurHouseResult(BaseResultDataInfo<CurHouseBean> result) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (result != null) {
                            // A null result gets the generic error-code toast, while an
                            // unsuccessful result or one without data shows the server message.
                            if (!result.isSuccess() || result.data == null) {
                                ToastUtil2.toast(result.getMessage());
                                return;
                            }
                            // conv_id is checked only after the house request returns, so a
                            // missing id still costs a request and then ends silently.
                            if (TextUtils.isEmpty(params.get("conv_id"))) {
                                return;
                            }
                            long convId = Long.parseLong(params.get("conv_id"));
                            Logger.e("JingGongImSchemaUtils", "解析得到的conv_id = " + convId);
                            SendHouseTypeDialog sendHouseTypeDialog = new SendHouseTypeDialog(context, result.data, convId);
                            sendHouseTypeDialog.show();
                        } else {
                            ToastUtil2.toastErrorCode(-11111);
                        }
                    }
                });
            } else {
                progressDialog.dismiss();
                if (TextUtils.isEmpty(params.get("conv_id"))) {
                    return;
                }
                long convId = Long.parseLong(params.get("conv_id"));
                SelectHouseTypeDialog sendHouseTypeDialog = new SelectHouseTypeDialog(context, null, convId);
                sendHouseTypeDialog.show();
            }
        } else {
            progressDialog.dismiss();
        }
    }

    /**
     * 显示需求卡片
     */
    public static void showDemandCardDialog(Context context, Map<String, String> params, String imageUrl) {
        // Same spinner pattern as the house flow; after loading, both conv_id and peer_ucid must
        // be present or the method stops without a message.
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(context);
        if (!((Activity) context).isFinishing()) {
            progressDialog.show();
        }
        ImHouseApi.getInstance().loadCurDemandCard(new ImHouseApi.DemandCardCallback() {
            @Override
            public void onDemandCardResult(BaseResultDataInfo<ImDemandCardBean> result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (result != null) {
                    // Only isSuccess is checked here; result.data is handed to the dialog as
                    // returned.
                    if (!result.isSuccess()) {
                        ToastUtil2.toast(result.getMessage());
                        return;
                    }
                    if (TextUtils.isEmpty(params.get("conv_id")) || TextUtils.isEmpty(params.get("peer_ucid"))) {
                        return;
                    }
                    long convId = Long.parseLong(params.get("conv_id"));
                    String peerUcid = params.get("peer_ucid");
                    Logger.e("JingGongImSchemaUtils", "解析得到的conv_id = " + convId);
                    // The activity is checked again after the asynchronous load so the dialog is
                    // not shown on an activity that is finishing.
                    if (context == null || ((Activity) context).isFinishing()) {
                        return;
                    }
                    SendDemandCardDialog sendDemandCardDialog = new SendDemandCardDialog(context, result.data, convId, peerUcid, imageUrl);
                    sendDemandCardDialog.show();
                } else {
                    ToastUtil2.toastErrorCode(-11111);
                }
            }
        });
    }

    /**
     * Loads the bookmark schema, appends the conversation id as a query parameter and opens the
     * result as a route.
     */
    public static void openBookMarkSchema(Context context, Map<String, String> params) {
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(context);
        if (!((Activity) context).isFinishing()) {
            progressDialog.show();
        }
        ImHouseApi.getInstance().loadBookMarkUrl(new ImHouseApi.BookMarkCallback() {
            @Override
            public void onBookMarkResult(BaseResultDataInfo<ImBookMarkBean> result) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (result != null) {
                    if (!result.isSuccess()) {
                        ToastUtil2.toast(result.getMessage());
                        return;
                    }
                    // A missing or empty schema ends the flow silently after the spinner is
                    // dismissed.
                    if (result.data == null || TextUtils.isEmpty(result.data.schema)) {
                        return;
                    }
                    if (TextUtils.isEmpty(params.get("conv_id"))) {
                        return;
                    }
                    long convId = Long.parseLong(params.get("conv_id"));
                    Logger.e("JingGongImSchemaUtils", "解析得到的conv_id = " + convId);
                    String schema = result.data.schema;
                    if (schema.contains("?")) {
                        schema = schema + "&convId=" + convId;
                    } else {
                        schema = schema + "?convId=" + convId;
                    }
                    RouteNavigator.openScheme(context, schema);
                } else {
                    ToastUtil2.toastErrorCode(-11111);
                }
            }
        });
    }

    /**
     * Null params or an empty convId stop early; the convId toast appears only in debug builds.
     */
    public static void sendCustomCard(Context context, Map<String, String> params) {
        if (params == null) {
            return;
        }
        if (TextUtils.isEmpty(params.get("convId"))) {
            if (Logger.isDebug()) {
                ToastUtil2.toast("convId为空");
            }
            return;
        }
        long convId = Long.parseLong(params.get("convId"));
        sendCardMessage(convId, params.get("title"), params.get("contentTitle1"), params.get("contentDesc1"), params.get("contentTitle2"), params.get("contentDesc2"),
                params.get("contentTitle3"), params.get("contentDesc3"), params.get("contentTitle4"), params.get("contentDesc4"), params.get("jsonForIm"));
    }

    public static void sendCardMessage(long convId, String title, String contentTitle1, String contentDesc1, String contentTitle2, String contentDesc2,
                                       String contentTitle3, String contentDesc3,
                                       String contentTitle4, String contentDesc4, String jsonForIm) {
        // Only the fourth description gets the "--" fallback when empty; the other fields go into
        // the text as given.
        String cardDesc = TextUtils.isEmpty(contentDesc4) ? "--" : contentDesc4;
        String content = buildCardText(title, contentTitle1, contentDesc1, contentTitle2, contentDesc2, contentTitle3, contentDesc3, contentTitle4, cardDesc);
        // Sent with message type -1, attributes built from jsonForIm, and no callback.
        sendMessage(convId, -1, content, new ImSendParams().addJsonData(jsonForIm).toMsgAttrJson(), null);
    }

    public static String buildCardText(String title, String contentTitle1, String contentDesc1, String contentTitle2, String contentDesc2,
                                       String contentTitle3, String contentDesc3,
                                       String contentTitle4, String contentDesc4) {
        // Layout is the title followed by four "label：value" lines, each preceded by a blank line.
        // Example: title "T" with pairs (A,1),(B,2),(C,3),(D,--) gives
        // "T\n\nA：1\n\nB：2\n\nC：3\n\nD：--", using a full-width colon.
        return title
                + "\n\n" + contentTitle1 + "：" + contentDesc1
                + "\n\n" + contentTitle2 + "：" + contentDesc2
                + "\n\n" + contentTitle3 + "：" + contentDesc3
                + "\n\n" + contentTitle4 + "：" + contentDesc4;
    }

    /**
     * Needs both convId and payload in the map; the payload is sent to the server to load a list
     * of cards, which are then posted one by one.
     */
    public static void sendImBizIdList(Context context, Map<String, String> params) {
        if (TextUtils.isEmpty(params.get("convId"))) {
            if (Logger.isDebug()) {
                ToastUtil2.toast("convId为空");
            }
            return;
        }
        // Declared final so the asynchronous callback below can capture it.
        final long convId = Long.parseLong(params.get("convId"));
        if (TextUtils.isEmpty(params.get("payload"))) {
            return;
        }
        ImHouseApi.getInstance().loadListCard(params.get("payload"), new ImHouseApi.ListCardCallback() {
            @Override
            public void onListCardResult(BaseResultDataInfo<ImBizIdListBean> result) {
                handleBizIdListResult(result, convId);
            }
        });
    }

    /**
     * Null result gives the generic error-code toast, an unsuccessful one shows the server
     * message, and a null or empty list sends nothing.
     */
    private static void handleBizIdListResult(BaseResultDataInfo<ImBizIdListBean> result, long convId) {
        if (result == null) {
            ToastUtil2.toastErrorCode(-11111);
            return;
        }
        if (!result.isSuccess()) {
            ToastUtil2.toast(result.getMessage());
            return;
        }
        if (result.data == null || CollectionUtil.isEmpty(result.data.list)) {
            return;
        }
        final List<ImBizIdBean> list = result.data.list;
        sendBizIdList(list, convId);
    }

    /**
     * Sends cards in order, one at a time: the head item goes out as a type 330 universal card,
     * and success and error both remove the head and recurse. For [a,b,c], a is sent, removed,
     * then b, then c, and the recursion stops on the empty list. The list is changed in place, so
     * callers must pass a mutable list. If sendMessage returns early because there is no IM token,
     * no callback fires and the remaining items are not sent.
     */
    public static void sendBizIdList(final List<ImBizIdBean> list, final long convId) {
        if (CollectionUtil.isEmpty(list)) {
            return;
        }
        ImBizIdBean imBizIdBean = list.get(0);
        sendMessage(convId, 330,
                ChatLauncher.buildUniversalCardJson(imBizIdBean.schema, imBizIdBean.pushContent),
                new ImSendParams().addJsonData(imBizIdBean.jsonForIm).toMsgAttrJson(), new CallBackListener() {
                    @Override
                    public void onResponse(Object result) {
                        list.remove(0);
                        sendBizIdList(list, convId);
                    }

                    @Override
                    public void onError(IMException e) {
                        list.remove(0);
                        sendBizIdList(list, convId);
                    }
                });
    }

    /**
     * 发送图集专辑案例的通用卡片
     */
    public static void sendAlbumCard(Context context, Map<String, String> params) {
        // Picks exactly one source in priority order: albumImageId, then albumCaseId, then
        // designArticleId; with none of them, nothing is loaded or sent. Each source loads one
        // ImBizIdBean and hands it to handleBizIdResult.
        if (params == null) {
            return;
        }
        if (TextUtils.isEmpty(params.get("convId"))) {
            if (Logger.isDebug()) {
                ToastUtil2.toast("convId为空");
            }
            return;
        }
        final long convId = Long.parseLong(params.get("convId"));
        if (!TextUtils.isEmpty(params.get("albumImageId"))) {// 图集
            ImHouseApi.getInstance().loadImAlbumImage(params.get("albumImageId"), new ImHouseApi.ImBizIdCallback() {
                @Override
                public void onImBizIdResult(BaseResultDataInfo<ImBizIdBean> result) {
                    handleBizIdResult(result, convId);
                }
            });
        } else if (!TextUtils.isEmpty(params.get("albumCaseId"))) {// 专辑
            ImHouseApi.getInstance().loadImAlbumCase(params.get("albumCaseId"), new ImHouseApi.ImBizIdCallback() {
                @Override
                public void onImBizIdResult(BaseResultDataInfo<ImBizIdBean> result) {
                    handleBizIdResult(result, convId);
                }
            });
        } else if (!TextUtils.isEmpty(params.get("designArticleId"))) {// 案例
            ImHouseApi.getInstance().loadImArticle(params.get("designArticleId"), new ImHouseApi.ImBizIdCallback() {
                @Override
                public void onImBizIdResult(BaseResultDataInfo<ImBizIdBean> result) {
                    handleBizIdResult(result, convId);
                }
            });
        }
    }

    /**
     * Null result gives the generic error-code toast, an unsuccessful one shows the server
     * message, a missing schema ends silently, and otherwise the schema card is sent.
     */
    public static void handleBizIdResult(BaseResultDataInfo<ImBizIdBean> result, long convId) {
        if (result != null) {
            if (!result.isSuccess()) {
                ToastUtil2.toast(result.getMessage());
                return;
            }
            if (result.data == null || TextUtils.isEmpty(result.data.schema)) {
                return;
            }
            sendSchemaMessage(convId, result.data.schema, result.data.pushContent, result.data.jsonForIm);
        } else {
            ToastUtil2.toastErrorCode(-11111);
        }
    }

    /**
     * Wraps schema and push content into universal card JSON as message type 330, carries
     * jsonForIm as attributes, and sends without a callback.
     */
    public static void sendSchemaMessage(long convId, String schema, String pushContent, String jsonForIm) {
        sendMessage(convId, 330,
                ChatLauncher.buildUniversalCardJson(schema, pushContent),
                new ImSendParams().addJsonData(jsonForIm).toMsgAttrJson(), null);
    }

    /**
     * Sends a single-item house card with a fixed title as message type 331 with no attributes and
     * no callback.
     */
    public static void sendHouseInfoCard(long convId, String image, String text1, String text2) {
        String cardJson = buildHouseInfoCard("我的户型信息", image, text1, text2);
        sendMessage(convId, 331, cardJson, null, null);
    }

    public static String buildHouseInfoCard(String title, String image, String text1, String text2) {
        // Outer card: cardID 15, a fallback desc shown by clients that cannot render it, and flags
        // that allow forwarding and withdrawing.
        UniversalCardBean cardBean = new UniversalCardBean();
        cardBean.cardID = 15;
        cardBean.desc = "[您收到一条消息，请升级APP版本后查看]";
        cardBean.forwardable = true;
        cardBean.withdraw = true;
        CardModelFifteen cardModelFifteen = new CardModelFifteen();
        cardModelFifteen.title = title;
        CardModelFifteen.Item item = new CardModelFifteen.Item();
        item.image = image;
        item.text1 = text1;
        item.text2 = text2;
        List<CardModelFifteen.Item> itemList = new ArrayList<>();
        itemList.add(item);
        cardModelFifteen.items = itemList;
        // The item model is serialized and then parsed back with Gson's JsonParser so it can be
        // stored in uiModel as a JsonObject, which the outer serialization then nests inside the
        // card JSON.
        String json = JsonUtils2.toJsonStr(cardModelFifteen);
        JsonParser parser = new JsonParser();
        JsonElement element = parser.parse(json);
        cardBean.uiModel = element.getAsJsonObject();
        return JsonUtils2.toJsonStr(cardBean);
    }

    /**
     * Needs the current IM token; without one it logs and returns without calling the listener.
     * The token's user id becomes the sender in MsgSendWrapper, and a null listener means the send
     * is fire-and-forget apart from the logs.
     */
    public static void sendMessage(long convId, int msgType, String content, String ext, final CallBackListener listener) {
        ImTokenBean bean = LoginManager.getInstance().getImToken2();
        if (bean == null) {
            Logger.e("JingGongImSchemaUtils", "ImTokenBean userId为空");
            return;
        }
        MsgSendWrapper sendWrapper = new MsgSendWrapper(bean.userId);
        Msg msg = sendWrapper.buildMsg(convId, msgType, content, ext);
        ChatUiSdk.sendMsg(convId, msg, new CallBackListener<Msg>() {
            @Override
            public void onResponse(Msg msg) {
                Logger.e("JingGongImSchemaUtils", "发送消息成功");
                if (listener == null) {
                    return;
                }
                listener.onResponse(msg);
            }

            @Override
            public void onError(IMException e) {
                Logger.e("JingGongImSchemaUtils", "发送消息失败：" + e.toString());
                if (listener == null) {
                    return;
                }
                listener.onError(e);
            }
        });
    }

    /**
     * Sends nothing directly: it posts a type 330 SendMsgEvent on the default EventBus for
     * whatever subscriber handles it. An empty schema posts nothing, and jsonForIm is added only
     * when non-empty.
     */
    public static void postSendMsgEvent(String schema, String pushContent, String jsonForIm) {
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        String cardJson = ChatLauncher.buildUniversalCardJson(schema, pushContent);
        ImSendParams imSendParams = new ImSendParams();
        if (!TextUtils.isEmpty(jsonForIm)) {
            imSendParams.addJsonData(jsonForIm);
        }
        // Attributes are passed as a parameter map wrapped in MsgAttrBean, while the direct send
        // paths use the JSON string from toMsgAttrJson.
        MsgAttrBean attrBean = new MsgAttrBean(imSendParams.toParamMap());
        SendMsgEvent sendMsgEvent = new SendMsgEvent(330, cardJson, attrBean);
        EventBus.getDefault().post(sendMsgEvent);
    }
}
