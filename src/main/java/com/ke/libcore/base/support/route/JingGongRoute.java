/*
 * Static route methods that the router calls by name; most carry @Param annotations and take a
 * context plus a JSON string called params. The usual path parses params into a String map,
 * returns quietly if that gives null, then hands off to a helper. Those helpers cover login, IM,
 * config, cache, location, share, wallet or file download. Results usually go out by navigating to
 * another route or posting an EventBusTool event. The class declares no fields, so all shared
 * state sits in singletons such as LoginManager, CacheStore, IndexConfigLoader and the stored
 * index config. Some methods reach others here through route strings rather than direct calls, and
 * login-gated work registers a LoginManager callback that removes itself before login starts.
 */
package com.ke.libcore.base.support.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renrevio.walletsdk.BKJFWalletService;
import com.renrevio.walletsdk.common.info.BKJFWalletRefreshTokenCallback;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.google.gson.reflect.TypeToken;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.PopupActivityTracker;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.R;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.event.WebSelectFrameEvent;
import com.ke.libcore.base.support.myhome.HomeManager;
import com.ke.libcore.base.support.im.api.ImHouseApi;
import com.ke.libcore.base.support.im.api.ImSchemaUtils;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.login.LoginNavigator;
import com.ke.libcore.base.support.login.OneLoginHelper2;
import com.ke.libcore.base.support.net.bean.bkjf.BKJFResultBean;
import com.ke.libcore.base.support.net.bean.login.IndexConfigBean;
import com.ke.libcore.base.support.net.bean.login.UserDetailBean;
import com.ke.libcore.base.support.net.bean.myhome.CurHouseBean;
import com.ke.libcore.base.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.base.support.net.bean.user.SignUrlBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.base.support.refresh.RefreshManager;
import com.ke.libcore.base.support.search.SearchHistory;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.base.support.pay.WalletPayHelper;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.CryptoUtil;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.NewHouseStatusChangeEvent;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.file.FileDownloadManager;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.flutter.LocationInfoBean;
import com.ke.libcore.support.net.bean.im.ImBizIdBean;
import com.ke.libcore.support.net.bean.im.ImTokenBean;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.bean.share.ShareInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.route.RouteNavigator;
import com.ke.libcore.support.route.RouteUri;
import com.ke.libcore.support.share.ShareAction;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareHelper;
import com.ke.libcore.support.share.ShareImageDialog;
import com.ke.libcore.support.share.ShareType;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 路由方法
 * 注：参数带有@Param注解的方法为router2.0的路由方法，可以支持网页传参调用
 */
public class JingGongRoute extends RouteNavigator {

    /**
     * 跳转签约的H5页面，完成操作
     *
     * @param context
     * @param token
     * @param url
     * @param source
     * @param contractId
     * @param returnUrl
     */
    public static void openRealNameAuthentication(@Param(value = "context", desc = "") final Context context,
            @Param(value = "token", desc = "") String token, @Param(value = "url", desc = "") String url,
            @Param(value = "source", desc = "") final String source,
            @Param(value = "contractId", desc = "") final String contractId,
            @Param(value = "returnUrl", desc = "") final String returnUrl) {
        // The context must be an Activity, because it is cast both to open the wallet and to
        // finish it later. The token is set with a failure callback that does nothing, so an
        // expired token triggers no refresh here. setupWalletExtraInfo runs after that and before
        // the wallet opens.
        WalletPayHelper.setTokenWithFailureCallback(token, new WalletPayHelper.TokenFailureCallback() {
            @Override
            public void onTokenFailure(BKJFWalletRefreshTokenCallback refreshCallback) {
                // token失效时不做处理
            }
        });
        WalletPayHelper.setupWalletExtraInfo();
        //实现跳转代码
        BKJFWalletService.getInstance().openWalletWithSchemeUrl((Activity) context, url, new BKCompletionListener() {
            @Override
            public void walletCompletionCallBack(String result) {
                // The completion result is a JSON string. Processing continues only for code "1"
                // with non-null data whose result is "success"; any other outcome returns without
                // finishing the Activity.
                if (!TextUtils.isEmpty(result)) {
                    BKJFResultBean bkjfResult = (BKJFResultBean) JsonUtils2.getData(result, BKJFResultBean.class);
                    if (bkjfResult != null && TextUtils.equals(bkjfResult.getCode(), "1") && bkjfResult.getData() != null) {
                        if (TextUtils.equals("success", bkjfResult.getData().getResult())) {
                            // Only the "h5_auth" source goes on to fetch the signing URL. For any
                            // other source a successful authentication ends here and the Activity
                            // stays open.
                            if (TextUtils.equals(source, "h5_auth")) {
                                // 实名认证成功
                                RetrofitFactory.createRetrofitService(ApiService.class)
                                        .getSignUrl(contractId, returnUrl, LoginManager.getInstance().getUcid())
                                        .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<SignUrlBean>>() {
                                    @Override
                                    public void onResponse(BaseResultDataInfo<SignUrlBean> data, final Throwable e, LinkCall call) {
                                        // The request sends contractId, returnUrl and the
                                        // logged-in ucid. Every branch of this response finishes
                                        // the Activity, whether it is a success, a server error or
                                        // a null body, so the host page closes whatever the
                                        // result.
                                        if (data != null) {
                                            if (data.data != null && data.isSuccess()) {
                                                // Only a non-empty url opens the file browser. That
                                                // page shows fileUrl under a contract-preview title,
                                                // with a bottom button labelled for signing that
                                                // opens data.data.url; shareSchema is passed through
                                                // unchanged.
                                                if (!TextUtils.isEmpty(data.data.url)) {
                                                    // data.data.url 签名页面的地址
                                                    Router.create(RouteUri.FILE_BROWSE)
                                                            .with("share_schema", data.data.shareSchema)
                                                            .with("bottom_schema", data.data.url)
                                                            .with("bottom_text", "签署")
                                                            .with("url", data.data.fileUrl)
                                                            .with("title_bar_name", "合同预览")
                                                            .navigate(context);
                                                }
                                                ((Activity) context).finish();
                                            } else {
                                                // A failed response shows the server's message, and
                                                // a null body shows the generic something_wrong
                                                // string; the Activity is finished either way.
                                                ToastUtil2.show(data.message);
                                                ((Activity) context).finish();
                                            }
                                        } else {
                                            ToastUtil2.show(R.string.something_wrong);
                                            ((Activity) context).finish();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 拼接上级页面来源到scheme
     *
     * @param schemeStr   页面跳转url
     * @param paramsChar  参数拼接符号
     * @param currentPage 上级页面来源
     */
    private static String getSchemeWithParams(String schemeStr, String paramsChar, String currentPage) {
        StringBuilder schemeBuilder = new StringBuilder();
        try {
            schemeBuilder.append(schemeStr)
                    .append(paramsChar)
                    .append("pageReferrer=").append(URLEncoder.encode(currentPage, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Logger.e("JingGongRouteMethod", "拼接上级页面来源的完整URL = " + schemeBuilder.toString());
        return schemeBuilder.toString();
    }

    /**
     * 拼接上一级页面的来源到scheme里
     *
     * @param scheme         页面跳转scheme
     * @param pageReferrer   来源
     */
    public static String appendPageReferrer(String scheme, String pageReferrer) {
        // A null or empty scheme returns "" and nothing is appended. Otherwise the separator is
        // picked from the shape of the scheme.
        if (!TextUtils.isEmpty(scheme)){
            if (!scheme.contains("?")) {
                return getSchemeWithParams(scheme, "?", pageReferrer);
            } else {
                String[] tempArr = scheme.split("[?]");
                if (tempArr.length > 1) {
                    String paramsStr = tempArr[1];
                    return getSchemeWithParams(scheme, "&", pageReferrer);
                } else {
                    return getSchemeWithParams(scheme, "", pageReferrer);
                }
            }
        }
        return "";
    }

    /**
     * 判断用户是否已经登录，如果未登录则打开登录页面
     *
     * @param callback 通过callback的形式返回结果
     */
    public static void needLogin(@Param(value = "callback", desc = "") final IRouterCallback callback) {
        // When already logged in, the router callback gets "true" at once. Otherwise a one-shot
        // listener is registered before login starts. It reports "true" only on success; on cancel
        // it only unregisters, so the callback is never called in that case.
        if (LoginManager.getInstance().isLogin()) {
            callback.callback("true");
        } else {
            LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    // Each listener removes itself after firing, so a later login does not replay
                    // this callback.
                    callback.callback("true");
                    LoginManager.getInstance().removeLoginCallback(this);
                }

                @Override
                public void onLoginCancel() {
                    LoginManager.getInstance().removeLoginCallback(this);
                }
            });
            // Login starts from the application instance, not from a page context.
            LoginManager.getInstance().startLogin(EngineApplication.getInstance());
        }
    }

    /**
     * 注册一键登录回调，一键登录失败时打开登录页面
     */
    public static void oneLogin() {
        // Only registers callbacks and does not start a login; justOneLogin is what starts one
        // here. Success does nothing, and failure falls back to the regular login page opened from
        // the application instance.
        OneLoginHelper2.registerCallback(new OneLoginHelper2.OneLoginCallback() {

            @Override
            public void onOneLoginSuccess() {

            }

            @Override
            public void onOneLoginFailure() {
                LoginManager.getInstance().startLogin(MyApplication.getInstance());
            }
        });
    }

    /**
     * 发起一键登录的路由调用
     *
     * @param context
     */
    public static void justOneLogin(@Param(value = "context", desc = "") Context context) {
        // No result handling happens here; oneLogin is the method in this class that registers
        // handlers for the one-key result.
        OneLoginHelper2.startLogin(context);
    }

    /**
     * 获取token
     *
     * @return
     */
    public static String getToken() {
        // These getters read straight from the LoginManager singleton and do no login check of
        // their own.
        return LoginManager.getInstance().getToken();
    }

    /**
     * 获取UserAgent信息
     *
     * @return
     */
    public static String getUserAgent() {
        return LoginManager.getInstance().getUserAgent();
    }

    /**
     * 获取IM信息
     *
     * @return
     */
    public static String getImUserId() {
        // Returns "" rather than null when no IM token is stored.
        ImTokenBean imToken = LoginManager.getInstance().getImToken2();
        return imToken != null ? imToken.userId : "";
    }

    /**
     * 获取UCID
     *
     * @return
     */
    public static String getUcid() {
        return LoginManager.getInstance().getUcid();
    }

    /**
     * 获取用户电话号码
     *
     * @return
     */
    public static String getPhone() {
        UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
        // Returns "" when no user detail is stored; otherwise the stored phone field.
        return userDetailBean != null ? userDetailBean.phone : "";
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static String getUserInfoJson() {
        UserDetailBean userDetailBean = LoginManager.getInstance().getUserDetail();
        // Serializes the whole UserDetailBean to JSON, or returns "" when no user detail is
        // stored.
        return userDetailBean != null ? JsonUtils2.toJsonStr(userDetailBean) : "";
    }

    /**
     * 跳转搜索结果页，并记录搜索历史
     *
     * @param context
     * @param keyword 搜索关键字
     */
    public static void gotoSeachResult(@Param(value = "context", desc = "") final Context context,
            @Param(value = "keyword", desc = "") final String keyword) {
        // Both the navigation and the history write wait for SearchHistory to finish loading from
        // disk, and addHistory runs only after the result page has been asked to open. If the load
        // never completes, neither happens.
        final SearchHistory manager = new SearchHistory();
        manager.setOnLoadListener(new SearchHistory.LoadListener() {
            @Override
            public void onLoadDiskComplete() {
                Router.create("beikejinggong://decorate/search/result").with("search_word", keyword).navigate(context);
                manager.addHistory(keyword);
            }
        });
    }

    /**
     * 授权房子
     */
    public static void authorizeHouse(@Param(value = "context", desc = "") Context context) {
        LoginNavigator.navigateAfterAuth(context, 0);
    }

    /**
     * 在登录的情况下跳转scheme
     *
     * @param context
     * @param scheme
     */
    public static boolean openWithLogin(@Param(value = "context", desc = "") final Context context,
            @Param(value = "scheme", desc = "") final String scheme) {
        // Login is judged here by hasUserId, not by isLogin as in needLogin. When logged in, the
        // return value is openSchemeWithView's result. When not logged in, true is returned at
        // once, before the user logs in, so true does not mean the page opened. The scheme opens
        // later only on login success and never on cancel.
        if (LoginManager.getInstance().hasUserId()) {//已登录
            return openSchemeWithView(context, scheme, null);
        } else {//未登录
            LoginManager.getInstance().addLoginCallback(new LoginManager.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    openSchemeWithView(context, scheme, null);
                    LoginManager.getInstance().removeLoginCallback(this);
                }

                @Override
                public void onLoginCancel() {
                    LoginManager.getInstance().removeLoginCallback(this);
                }
            });
            LoginManager.getInstance().startLogin(context);
            return true;
        }
    }

    /**
     * 发送户型卡片
     *
     * @param context
     * @param params
     */
    public static void sendHouseType(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // params must be a flat JSON object of string values. It is parsed into a HashMap, and a
        // null result returns silently; the other params-based methods below follow the same
        // parse-then-return pattern.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            //发送卡片消息
            Logger.e("JingGongRouteMethod", "发送户型信息");
            // No keys are read here; the whole map goes to ImSchemaUtils.
            ImSchemaUtils.showHouseTypeDialog(context, data);
        }
    }

    /**
     * 发送需求卡片
     *
     * @param context
     * @param params  卡片数据
     * @param image   图片
     */
    public static void sendDemandCard(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params, @Param(value = "image", desc = "") String image) {
        // Unlike sendHouseType, the image comes in as its own route parameter and is passed along
        // with the parsed map.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            //发送需求卡片
            Logger.e("JingGongRouteMethod", "发送需求卡片");
            ImSchemaUtils.showDemandCardDialog(context, data, image);
        }
    }

    /**
     * 发送需求卡片IM消息
     *
     * @param params
     */
    public static void h5SendDemandCard(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Calls sendCustomCard rather than showDemandCardDialog and takes no image parameter.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            //发送卡片消息
            Logger.e("JingGongRouteMethod", "发送IM消息-需求卡");
            ImSchemaUtils.sendCustomCard(context, data);
        }
    }

    /**
     * 发送收藏夹
     *
     * @param context
     * @param params
     */
    public static void sendFavorities(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // The parsed map goes unchanged to openBookMarkSchema.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            //发送收藏夹
            Logger.e("JingGongRouteMethod", "发送收藏夹");
            ImSchemaUtils.openBookMarkSchema(context, data);
        }
    }

    /**
     * 发送收藏夹IM消息
     *
     * @param context
     * @param params
     */
    public static void h5SendFavorities(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Sends through sendAlbumCard. h5SendFavoritiesMulti logs the same text but calls
        // sendImBizIdList, so the log lines do not tell the two apart.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            //发送收藏夹
            Logger.e("JingGongRouteMethod", "发送IM消息-收藏夹");
            ImSchemaUtils.sendAlbumCard(context, data);
        }
    }

    /**
     * 发送收藏夹IM消息（可选多张）
     *
     * @param context
     * @param params
     */
    public static void h5SendFavoritiesMulti(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Same parse as h5SendFavorities; the map goes to sendImBizIdList instead.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            //发送收藏夹
            Logger.e("JingGongRouteMethod", "发送IM消息-收藏夹");
            ImSchemaUtils.sendImBizIdList(context, data);
        }
    }

    /**
     * 跳转Chat会话页面
     *
     * @param context
     * @param params
     */
    public static void gotoChatDetail(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // The parsed map goes to handleChatSchema, and nothing is logged for this route.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            //跳转Chat会话页面
            ImSchemaUtils.handleChatSchema(context, data);
        }
    }

    /**
     * 发送设计师案例卡片消息
     *
     * @param context
     * @param params
     */
    public static void sendDesignerCase(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Whatever the method name suggests, the parsed map goes to
        // ImSchemaUtils.openDecorateMain.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            ImSchemaUtils.openDecorateMain(context, data);
        }
    }

    /**
     * 获取当前订单号
     *
     * @return
     */
    public static String getCurrentProjectOrderId() {
        return IndexConfigLoader.getInstance().getCurrentProjectOrderId();
    }

    /**
     * 刷新MY_HOME当前房子的信息
     *
     */
    public static void refreshMyHouse() {
        // HomeManager reloads before RefreshManager notifies. refreshMyHomeCurHouse calls the
        // route named by this method in lower case.
        HomeManager.getInstance().reload();
        RefreshManager.getInstance().notifyRefresh();
    }

    /**
     * 重新拉取首页配置，完成后通知状态变更
     *
     * @param source 业务来源
     */
    public static void updateConfig(@Param(value = "source", desc = "") final String source) {
        // The callback ignores the response it gets and posts the event with code 1 and the
        // caller's source. upConfig posts the same event type with code 0 before routing here, so
        // listeners see 0 first and then 1 once this callback runs.
        IndexConfigLoader.getInstance().loadIndexConfig(new IndexConfigLoader.IndexConfigCallback() {
            @Override
            public void onResponse(BaseResultDataInfo<IndexConfigBean> indexConfigBeanBaseResultDataInfo) {
                EventBusTool.post(new NewHouseStatusChangeEvent(1, source));
            }
        });
    }

    /**
     * 选择了户型后，发送IM消息或将数据回调给H5
     *
     * @param context
     * @param params {"from":"h5","callback":callback}
     */
    public static void selectedHouseType(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // params carries "from" and "callback". Both are read before the async request and are
        // captured by the listener.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        final String from = data.get("from");
        final String callback = data.get("callback");

        //标记房屋已授权
        IndexConfigBean indexConfigBean = AppConfigStore.getIndexConfigBean();
        // The cached index config is marked house-authorized and written back before the house
        // request, so the flag is set even if the request later fails. With no cached config,
        // nothing is marked.
        if (indexConfigBean != null) {
            indexConfigBean.isHouseAuthorized = true;
            AppConfigStore.setIndexConfigBean(indexConfigBean);
        }

        ImHouseApi.getInstance().loadCurrentHouse(new ImHouseApi.CurHouseCallback() {
            @Override
            public void onCurHouseResult(final BaseResultDataInfo<CurHouseBean> data) {
                // A null response shows the fixed error-code toast. A non-success response shows
                // the server message and stops.
                if (data != null) {
                    if (!data.isSuccess()) {
                        ToastUtil2.toast(data.getMessage());
                        return;
                    }
                    if (data.data != null) {
                        // Only "NA" and "h5" are handled; any other from value, including null,
                        // loads the house and then does nothing with it. For "NA", the house id
                        // loads the IM frame, whose schema, push content and JSON are posted as a
                        // send-message event. For "h5", the callback name and the house bean are
                        // posted for the web page.
                        if ("NA".equals(from)) {
                            //App发送IM消息
                            ImHouseApi.getInstance().loadImFrame(data.data.houseId, new ImHouseApi.ImBizIdCallback() {
                                @Override
                                public void onImBizIdResult(BaseResultDataInfo<ImBizIdBean> data) {
                                    // The inner parameter data shadows the outer one. A null body
                                    // or null data from the frame request sends nothing and shows
                                    // no message.
                                    if (data != null) {
                                        if (data.data != null) {
                                            ImSchemaUtils.postSendMsgEvent(data.data.schema, data.data.pushContent, data.data.jsonForIm);
                                        }
                                    }
                                }
                            });
                        } else if ("h5".equals(from)) {
                            //将数据回调给H5
                            WebSelectFrameEvent webSelectFrameEvent = new WebSelectFrameEvent();
                            webSelectFrameEvent.callback = callback;
                            webSelectFrameEvent.curHouseBean = data.data;
                            EventBusTool.post(webSelectFrameEvent);
                        }
                    }
                } else {
                    ToastUtil2.toastErrorCode(-11111);
                }
            }
        });
    }

    /**
     * 调用贝壳金服认证HOME，用作实名认证
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void openWalletAuth(@Param(value = "context", desc = "") final Context context,
            @Param(value = "params", desc = "") String params) {
        // source, contractId and returnUrl are only carried through to the certification page that
        // opens after success. The auth URL request itself uses the fixed type "USER_AUTH" with
        // the logged-in ucid and phone.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        if (data != null) {
            final String source = data.get("source");
            final String contractId = data.get("contractId");
            final String returnUrl = data.get("returnUrl");
            RetrofitFactory.createRetrofitService(ApiService.class).getAuthUrl("USER_AUTH", LoginManager.getInstance().getUcid(), LoginManager.getInstance().getPhone())
                    .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<AuthUrlBean>>() {
                @Override
                public void onResponse(BaseResultDataInfo<AuthUrlBean> data, Throwable e, LinkCall call) {
                    if (data != null) {
                        // Success needs both non-null data and isSuccess. An empty url then ends
                        // silently, unlike the failure branches, which show a toast.
                        if (data.data != null && data.isSuccess()) {
                            if (!TextUtils.isEmpty(data.data.url)) {
                                // data.data.url 实名认证的页面的url
                                WalletPayHelper.setTokenWithFailureCallback(data.data.token, new WalletPayHelper.TokenFailureCallback() {
                                    @Override
                                    public void onTokenFailure(BKJFWalletRefreshTokenCallback refreshCallback) {
                                        // token失效时不做处理
                                    }
                                });
                                // As in openRealNameAuthentication, the token is set with a no-op
                                // failure callback, then the extra wallet info is set up, then the
                                // wallet opens.
                                WalletPayHelper.setupWalletExtraInfo();
                                //实现跳转代码
                                if (PopupActivityTracker.getInstance().getTopActivity() != null) {
                                    // The wallet opens on the tracked top Activity, not on the
                                    // passed context. With no top Activity, nothing opens and no
                                    // message is shown. The top Activity is looked up again when
                                    // navigating after completion, so the certification page
                                    // starts from whatever is on top at that moment.
                                    BKJFWalletService.getInstance().openWalletWithSchemeUrl(PopupActivityTracker.getInstance().getTopActivity(),
                                            data.data.url, new BKCompletionListener() {
                                                @Override
                                                public void walletCompletionCallBack(String result) {
                                                    Logger.e("JingGongRouteMethod", "贝壳金服result = " + result);
                                                    if (!TextUtils.isEmpty(result)) {
                                                        BKJFResultBean bkjfResult = (BKJFResultBean) JsonUtils2.getData(result, BKJFResultBean.class);
                                                        // The success test is the same as in
                                                        // openRealNameAuthentication: code "1", non-null
                                                        // data and result "success". The certification home
                                                        // then opens with isQuery "true" and the three
                                                        // captured values.
                                                        if (bkjfResult != null && TextUtils.equals(bkjfResult.getCode(), "1") && bkjfResult.getData() != null) {
                                                            if (TextUtils.equals("success", bkjfResult.getData().getResult())) {
                                                                Router.create("beikejinggong://decorate/certification/home")
                                                                        .with("isQuery", "true")
                                                                        .with("source", source)
                                                                        .with("contractId", contractId)
                                                                        .with("returnUrl", returnUrl)
                                                                        .navigate(PopupActivityTracker.getInstance().getTopActivity());
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                                }
                            }
                        } else {
                            ToastUtil2.show(data.message);
                        }
                    } else {
                        ToastUtil2.show(com.ke.libcore.R.string.something_wrong);
                    }
                }
            });
        }
    }

    /**
     * 退出登录逻辑
     */
    public static void execLogout() {
        // Login data is cleared before the login scheme opens, so the login page starts from a
        // logged-out state. The scheme opens from the application instance.
        LoginManager.getInstance().clearLoginData();
        ToastUtil2.toast(R.string.token_invalidate_relogin);
        //跳回登录界面
        openScheme(EngineApplication.getInstance(), "beikejinggong://decorate/login");
    }

    /**
     * webview打开VR
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void startVrWebview(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        // Both values arrive URL-encoded and are decoded with Uri.decode, so "a%3Fb" becomes
        // "a?b". With no URL, nothing starts.
        String url = Uri.decode(data.get("htmlurlstring"));
        String coverUrl = Uri.decode(data.get("coverUrl"));
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, VrWebviewActivity.class);
            intent.putExtra("key_url", url);
            // A cover URL is passed when present. Otherwise the show_default_cover flag is set to
            // true.
            if (!TextUtils.isEmpty(coverUrl)) {
                intent.putExtra("cover_url", coverUrl);
            } else {
                intent.putExtra("show_default_cover", true);
            }
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity,
            // such as the application instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * h5分享
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void shareH5(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // params maps onto ShareInfo, and a null parse returns without showing anything. The
        // entity carries title, web URL, thumbnail, description, an empty fifth argument, and the
        // mini-program appId and path.
        ShareInfo shareInfo = (ShareInfo) JsonUtils2.getData(params, ShareInfo.class);
        if (shareInfo == null) {
            return;
        }
        //直接分享指定的东西
        BaseShareEntity baseShareEntity = new BaseShareEntity(
                shareInfo.title, shareInfo.webUrl,
                shareInfo.thumbUrl, shareInfo.description, "",
                shareInfo.appId, shareInfo.path);
        baseShareEntity.setText(shareInfo.text);
        //小程序分享指定类型
        baseShareEntity.setShareType(SafeParseUtil.parseInt(shareInfo.shareType));
        baseShareEntity.setMiniProgramType(shareInfo.miniProgramType);
        // shareType is parsed by SafeParseUtil each time it is used. 3 offers only the WECHAT
        // share target; 5 sets shareInfo.data and shows an image share dialog; any other value,
        // for example 1, uses ShareType.getDefaultWebShare(). data is set only for type 5.
        if (SafeParseUtil.parseInt(shareInfo.shareType) == 3) {
            //只分享到微信
            new ShareDialog(context, new ShareType[]{ShareType.WECHAT}, 1, new ShareAction(baseShareEntity)).show();
        } else if (SafeParseUtil.parseInt(shareInfo.shareType) == 5) {
            //分享图片
            baseShareEntity.setData(shareInfo.data);
            new ShareImageDialog(context, baseShareEntity).show();
        } else {
            new ShareDialog(context, ShareType.getDefaultWebShare(), new ShareAction(baseShareEntity)).show();
        }
    }

    /**
     * 分享图片与文字
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void share(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Unlike shareH5, params maps onto ShareBean, which goes to ShareHelper unchanged.
        ShareBean shareInfo = (ShareBean) JsonUtils2.getData(params, ShareBean.class);
        if (shareInfo == null) {
            return;
        }
        //分享图片与文字
        ShareHelper.share(context, shareInfo);
    }

    /**
     * 获取订单号
     *
     * @param context
     * @return
     */
    public static String getOrderId(@Param(value = "context", desc = "") Context context) {
        // Goes through the router rather than calling getCurrentProjectOrderId directly, and the
        // context is unused. String.valueOf turns a null call result into the text "null".
        return String.valueOf(Router.create("beikejinggong://method/getcurrentprojectorderid").call());
    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static String getUserInfo(@Param(value = "context", desc = "") Context context) {
        // The scheme prefix comes from AppConfig at call time, while getOrderId hard-codes the
        // beikejinggong prefix. The path is getUserInfoJson in lower case.
        return String.valueOf(Router.create(AppConfig.getCurrentSchemaFull() + "method/getuserinfojson").call());
    }

    /**
     * 获取Native静态数据
     *
     * @param context
     * @return
     */
    public static String getNativeStaticData(@Param(value = "context", desc = "") Context context) {
        // buildStaticData is inherited rather than defined here and is called with false; its
        // result is serialized to JSON.
        return JsonUtils2.toJsonStr(buildStaticData(context, false));
    }

    /**
     * toast消息
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void toast(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Only the "msg" key is read, and a missing key passes null to ToastUtil2. toastSuccess
        // and toastFail read the same key.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        ToastUtil2.toast(data.get("msg"));
    }

    /**
     * toast成功消息
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void toastSuccess(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        ToastUtil2.toastSuccess(data.get("msg"));
    }

    /**
     * toast失败消息
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void toastFail(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        ToastUtil2.toastFail(data.get("msg"));
    }

    /**
     * 移除key值
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void remove(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Needs both a parsed map and a CacheStore instance; otherwise it does nothing.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data != null && CacheStore.getInstance() != null) {
            CacheStore.getInstance().remove(data.get("key"));
        }
    }

    /**
     * 存入key对应的值
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void putStr(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Stores value under key in CacheStore, both taken as strings from the JSON. getStrByDisk
        // reads them back by the same key.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        CacheStore.getInstance().put(data.get("key"), data.get("value"));
    }

    /**
     * 获取key对应的值
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static String getStrByDisk(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Returns "" when params cannot be parsed or there is no CacheStore instance. Otherwise it
        // returns whatever CacheStore gives for the key.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data != null && CacheStore.getInstance() != null) {
            return CacheStore.getInstance().getString(data.get("key"));
        }
        return "";
    }

    /**
     * 刷新首页当前房子信息
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void refreshMyHomeCurHouse(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // params is ignored; this only calls the refreshmyhouse route.
        Router.create("beikejinggong://method/refreshmyhouse").call();
    }

    /**
     * 打印日志
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void callLog(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Logs msg through the one-argument Logger.e, at error level.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        Logger.e(data.get("msg"));
    }

    /**
     * 执行更新配表
     */
    public static void upConfig(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Unlike most methods here, params that cannot be parsed still go ahead, with source left
        // as "".
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String source = "";
        if (data != null) {
            //业务来源
            source = data.get("source");
        }
        //通知首页刷新配表
        EventBusTool.post(new NewHouseStatusChangeEvent(0, source));
        // The code 0 event is posted first. Then the updateconfig route, whose path is
        // updateConfig in lower case, reloads the config and posts code 1.
        Router.create("beikejinggong://method/updateconfig").with("source", source).call();
    }

    /**
     * 获取定位信息
     *
     * @param context
     */
    public static String getLocationInfo(@Param(value = "context", desc = "") Context context) {
        // Takes LoginManager-independent values straight from LocationManager and returns them as
        // JSON; nothing here refreshes the location first.
        LocationInfoBean locationInfoBean = new LocationInfoBean();
        locationInfoBean.cityName = LocationManager.getInstance().getCityName();
        locationInfoBean.cityCode = LocationManager.getInstance().getCityId();
        locationInfoBean.latitude = LocationManager.getInstance().getLatitude();
        locationInfoBean.longitude = LocationManager.getInstance().getLongitude();
        return JsonUtils2.toJsonStr(locationInfoBean);
    }

    /**
     * 打开拨号
     *
     * @param context
     * @param phone   电话号码
     */
    public static void callPhone(Context context, String phone) {
        // callPhone and copyClipboard take plain parameters without @Param. By this class's own
        // convention, they are not router2.0 methods callable with web parameters.
        PackageUtil.callPhone(context, phone);
    }

    /**
     * 复制到剪切板
     *
     * @param text 要复制到剪切板的文本
     */
    public static void copyClipboard(String text) {
        PackageUtil.copyClipboard(text);
    }

    /**
     * 通知中心通信，用来解决H5与多层级页面的消息通信问题
     * name：通信名称
     * message：通信内容
     * callback：回调地址（可选）
     *
     * @param context
     * @param params  传入的数据是个Json对象
     */
    public static void postnotification(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // For {"name":"n","message":"m","callback":"cb"}, the posted map has all three keys. With
        // callback missing or empty, the map has only message and name. A missing name or message
        // is stored as a null value.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }
        String name = data.get("name");
        String message = data.get("message");
        String callback = data.get("callback");
        if (!TextUtils.isEmpty(callback)) {
            // 存在callback时，将callback一并传出
            Map<String, String> map = new HashMap<>();
            map.put("message", message);
            map.put("name", name);
            map.put("callback", callback);
            EventBusTool.post(new WebNotificationEvent(map));
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("message", message);
            map.put("name", name);
            EventBusTool.post(new WebNotificationEvent(map));
        }
    }

    /**
     * 调用萤石云视频播放器
     *
     * @param context 上下文
     * @param params  传入的请求参数
     */
    public static void openEzPlayerActivity(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // 对传入的参数进行解析，之后拿到对应的数据
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // Every value comes from the params map as a string. cameraNo is parsed to an int, and
        // isOnline and isWorkTime go through Boolean.valueOf, so anything but "true" (in any
        // letter case) becomes false.
        if (data == null) {
            return;
        }
        if (data != null) {
            String projectOrderId = data.get("projectOrderId");
            String token = "";
            // The token is decoded with CryptoUtil only when present; otherwise it stays "" and
            // the page gets an empty token.
            if (!TextUtils.isEmpty(data.get("token"))) {
                token = CryptoUtil.decode(data.get("token"));
            }
            String deviceSerial = data.get("deviceSerial");
            String cameraNo = data.get("cameraNo");
            // Worked example with a decoded string "abcdefgXYZ12345": substring(7) gives
            // "XYZ12345", dropping the last 5 gives "XYZ", and reversing gives "ZYX". The decoded
            // string needs at least 12 characters for both substring calls to succeed.
            if (!TextUtils.isEmpty(token)) {
                // 去掉前7位和后5位，再反转得到真正的token
                String token2 = token.substring(7);
                token = token2.substring(0, token2.length() - 5);
                token = new StringBuffer(token).reverse().toString();
                Logger.e("JingGongRouteMethod", "token解密完成");
            }
            // A null context falls back to the application instance for navigation.
            Router.create("beikejinggong://decorate/construction/video/page")
                    .with("token", token)
                    .with("deviceSerial", deviceSerial)
                    .with("cameraNo", SafeParseUtil.parseInt(cameraNo))
                    .with("projectOrderId", projectOrderId)
                    .with("isNonWork", data.get("isNonWork"))
                    .with("nonWorkTitle", data.get("nonWorkTitle"))
                    .with("nonWorkSubTitle", data.get("nonWorkSubTitle"))
                    .with("roleType", data.get("roleType"))
                    .with("brandName", data.get("brandName"))
                    .with("projectStatus", data.get("projectStatus"))
                    .with("isOnline", Boolean.valueOf(data.get("isOnline")))
                    .with("isWorkTime", Boolean.valueOf(data.get("isWorkTime")))
                    .navigate(context == null ? EngineApplication.getInstance() : context);
        }
    }

    /**
     * 反馈页面
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void openUserFeedbackPage(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        String url;
        String channel = null;
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data != null) {
            //业务来源
            channel = data.get("channel");
        }
        // With channel "app" the URL is the feedback URL + "?channel=app". channel is appended
        // as-is, without URL encoding, and a missing or empty channel leaves the base URL
        // unchanged.
        String baseUrl = AppConstants.getFeedbackUrl();
        if (!TextUtils.isEmpty(channel)) {
            url = baseUrl + "?channel=" + channel;
        } else {
            url = baseUrl;
        }
        // The passed context is not used; the page opens from the application instance through
        // openAuthPage.
        Context currentContext = EngineApplication.getInstance();
        openAuthPage(currentContext, url);
    }

    /**
     * 固定 pdf 分享到微信
     *
     * @param context
     * @param params  H5传入的参数
     */
    public static void sharePdf2Wechat(@Param(value = "context", desc = "") Context context,
            @Param(value = "params", desc = "") String params) {
        // Whatever the method name suggests, the only action in this code is
        // FileDownloadManager.download on the given url. An empty url does nothing.
        HashMap<String, String> data = (HashMap<String, String>) JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (data == null) {
            return;
        }

        String url = data.get("url");
        if (!TextUtils.isEmpty(url)) {
            // The context must be an EngineBaseActivity, because it is cast for the download
            // manager.
            FileDownloadManager fileDownloadManager = new FileDownloadManager((EngineBaseActivity) context);
            if (!TextUtils.isEmpty(data.get("filename"))) {
                try {
                    // With filename "docs%2Freport.pdf", decoding gives "docs/report.pdf" and
                    // getBaseFileName keeps "report.pdf". A decode error is caught, and the
                    // download goes on without a custom name.
                    String fileName = getBaseFileName(URLDecoder.decode(data.get("filename"), "UTF-8"));
                    if (!TextUtils.isEmpty(fileName)) {
                        fileDownloadManager.setFileName(fileName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fileDownloadManager.download(url);
        }
    }

    /**
     * 取文件名中最后一级的名称，去掉目录部分
     *
     * @param name 文件名
     */
    private static String getBaseFileName(String name) {
        // Cuts after the later of the last '/' and the last '\\'. lastIndexOf gives -1 when a
        // separator is absent, so with no separator the +1 gives 0 and the whole name is kept. For
        // "a\\b/c.pdf", '/' is at 3 and '\\' at 1, so the result is "c.pdf".
        if (name == null) {
            return null;
        }
        String baseName = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // A trailing separator, as in "dir/", leaves an empty name, and "." or ".." names no file.
        // All three return null, so the caller keeps the download manager's default name.
        if (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) {
            return null;
        }
        return baseName;
    }
}
