/*
 * Turns scheme strings coming from web pages and native callers into app actions: router page
 * openings, router method calls, Flutter pages, device services, dialogs and JavaScript callbacks.
 * Entry points such as openScheme and openSchemeWithView pass to handleScheme, which splits the
 * string into a key and a parameter map and may first wait for a login route before dispatchScheme
 * picks a branch by comparing the key against the constants below. Keys that match no branch fall
 * back to navigateToRoute, then to a router method target, then to an update notice. The shared
 * webViews list, filled by addWebView and emptied by removeWebView, is where callH5Callback and
 * callH5CallbackWithArgs look for pages to call back into. Most methods begin with a PatchProxy
 * guard that can return a replacement result before the body runs.
 */
package com.ke.libcore.support.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.belbetra.facesdk.FaceSdkCallBack;
import com.belbetra.facesdk.LFTToolSDK;
import com.belbetra.facesdk.model.FaceSdkCommonModel;
import com.belbetra.facesdk.ocr.OcrSdkCommonModel;
import com.google.gson.reflect.TypeToken;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.AppContextUtils;
import com.ke.libcore.core.util.BundleUtil;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.core.util.UrlUtil;
import com.ke.libcore.support.audiorecord.AudioPlayer;
import com.ke.libcore.support.audiorecord.AudioRecordDialogFragment;
import com.ke.libcore.support.base.EngineBaseActivity;
import com.ke.libcore.support.browser.bridge.BrowserController;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.HideFileBottomEvent;
import com.ke.libcore.support.event.NewHouseStatusChangeEvent;
import com.ke.libcore.support.event.SmartHomeActionEvent;
import com.ke.libcore.support.event.WebNotificationEvent;
import com.ke.libcore.support.general.NativeGeneralHandler;
import com.ke.libcore.support.imagepicker.PhotoManager;
import com.ke.libcore.support.location.LocationManager;
import com.ke.libcore.support.map.ThirdPartyMapLauncher;
import com.ke.libcore.support.net.bean.bkjf.OcrBankCardResultBean;
import com.ke.libcore.support.net.bean.bkjf.OcrIDCardResultBean;
import com.ke.libcore.support.net.bean.browser.StaticDataBean;
import com.ke.libcore.support.net.bean.flutter.LocationInfoBean;
import com.ke.libcore.support.net.bean.share.BaseShareEntity;
import com.ke.libcore.support.net.bean.share.ShareBean;
import com.ke.libcore.support.net.bean.share.ShareInfo;
import com.ke.libcore.support.report.ErrorReporter;
import com.ke.libcore.support.share.ShareAction;
import com.ke.libcore.support.share.ShareDialog;
import com.ke.libcore.support.share.ShareHelper;
import com.ke.libcore.support.share.ShareImageDialog;
import com.ke.libcore.support.share.ShareType;
import com.ke.libcore.support.update.UpdateChecker;
import com.ke.libcore.support.video.VideoUploader;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.callback.SessionLifeCallback;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.vr.webview.VrWebviewActivity;
import com.cydetec.router2.IRouter;
import com.cydetec.router2.IRouterCallback;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Param;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RouteNavigator {

    /**
     * Passed to each PatchProxy.proxy call in this class; when the returned result reports
     * isSupported, the guarded method returns that result (or just returns) and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once from AppConfig when the class loads, so every constant below is fixed at that
     * moment. dispatchScheme rejects any key that does not start with it after prefix rewriting.
     * METHOD has no trailing slash, so METHOD + "/selectedhousetype" yields SCHEME_FULL +
     * "method/selectedhousetype".
     */
    public static final String SCHEME_FULL = AppConfig.getCurrentSchemaFull();
    public static final String METHOD = SCHEME_FULL + "method";
    public static final String MANAGER_OPERATION = SCHEME_FULL + "method/manageroperation";

    public static final String START_VR_WEBVIEW = SCHEME_FULL + "common/startvrwebview";
    public static final String OPEN_WX_MINI_PROGRAM = SCHEME_FULL + "method/open/wx/miniprogram";
    public static final String H5_SHARE_MENU = SCHEME_FULL + "h5/share/menu";
    public static final String SHARE_MENU = SCHEME_FULL + "share/menu";
    public static final String CLOSE_WEBVIEW = SCHEME_FULL + "closewebview";
    public static final String H5_OPEN_AUTHENTICATION = SCHEME_FULL + "h5/open/authentication";

    public static final String IM_SEND_HOUSE_TYPE_ACTION = SCHEME_FULL + "im/action/sendhousetype";
    public static final String IM_SEND_DEMAND_CARD_ACTION = SCHEME_FULL + "im/action/senddemandcard";
    public static final String IM_SEND_FAVORITES_ACTION = SCHEME_FULL + "im/action/sendfavorites";
    public static final String IM_SEND_HOUSE_TYPE = SCHEME_FULL + "im/send/houseType";
    public static final String IM_SEND_DEMAND_CARD = SCHEME_FULL + "im/send/demandcard";
    public static final String IM_SEND_FAVORITES = SCHEME_FULL + "im/send/favorites";
    public static final String IM_SEND_FAVORITES_MULTI = SCHEME_FULL + "im/send/favorites/multi";
    public static final String POST_NOTIFICATION = SCHEME_FULL + "postnotification";
    public static final String OPEN_FLUTTER = SCHEME_FULL + "openflutter";
    public static final String OPEN_NATIVE_PAGE = SCHEME_FULL + "opennativepage";
    public static final String DECORATE_GET_SCROLL_OFFSET = SCHEME_FULL + "decorate/getscrolloffset";
    public static final String OCR_BANK_CARD = SCHEME_FULL + "method/ocr/bankcard";
    public static final String OCR_ID_CARD = SCHEME_FULL + "method/ocr/idcard";
    public static final String SHARE_PDF_TO_WECHAT = SCHEME_FULL + "method/share/pdf2wechat";
    public static final String HIDE_FILE_PAGE_BOTTOM_BTN = SCHEME_FULL + "method/hidefilepagebottombtn";

    public static final String OPEN_PAGE_WITH_LOGIN = SCHEME_FULL + "method/openpagewithlogin";
    public static final String DECORATE_CONSTRUCTION_VIDEO = SCHEME_FULL + "decorate/construction/video";
    public static final String IOT_SMART_HOME = SCHEME_FULL + "iot/smarthome";
    public static final String COMMON_LOAD_PROGRESS = SCHEME_FULL + "common/loadProgress";

    public static final String AUDIO_PLAY = SCHEME_FULL + "audioplay";
    public static final String AUDIO_STOP = SCHEME_FULL + "audiostop";
    public static final String AUDIO_RECORD = SCHEME_FULL + "audiorecord";

    public static final String PHOTO_SELECT = SCHEME_FULL + "photo/select";
    public static final String VIDEO_SELECT = SCHEME_FULL + "video/select";

    public static final String SEARCH_RESULT = SCHEME_FULL + "search/result";

    public static final String IM_ACTION_CASE = SCHEME_FULL + "im/action/case";
    public static final String CALL_PHONE = SCHEME_FULL + "callphone";
    public static final String COPY_TO_CLIPBOARD = SCHEME_FULL + "copytoclipboard";
    public static final String DECORATE_COPY_TO_CLIPBOARD = SCHEME_FULL + "decorate/copytoclipboard";
    public static final String MODIFY_USER_REMARK = SCHEME_FULL + "modify/user/remark";
    public static final String CALL_THIRD_PART_MAP = SCHEME_FULL + "callthirdpartmap";

    public static final String H5_OPEN_AUTHENTICATION_METHOD = SCHEME_FULL + "method/h5/open/authentication";

    /**
     * Pages that may receive JavaScript callbacks. CopyOnWriteArrayList lets callH5Callback
     * iterate a snapshot while pages add or remove themselves. Each WebView stays referenced here
     * until removeWebView is called for it.
     */
    private static CopyOnWriteArrayList<WebView> webViews = new CopyOnWriteArrayList<>();

    /**
     * 设置webview监听
     */
    public static void addWebView(WebView webView) {
        // If PatchProxy reports this call as supported, the method returns here. The same guard
        // pattern opens most methods below.
        if (PatchProxy.proxy(new Object[]{webView}, null,
            changeQuickRedirect, true, 5001, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null WebView is ignored. The contains check keeps each WebView listed at most once, so
        // it receives each broadcast callback only once.
        if (webView != null) {
            if (!webViews.contains(webView)) {
                webViews.add(webView);
            }
        }
    }

    /**
     * 移除H5页面监听
     */
    public static void removeWebView(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, null,
            changeQuickRedirect, true, 5002, new Class[]{WebView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removing a WebView that was never added leaves the list unchanged.
        if (webView != null) {
            webViews.remove(webView);
        }
    }

    /**
     * 统一对外的schema跳转入口
     */
    public static boolean openScheme(Context context, String scheme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, scheme}, null,
            changeQuickRedirect, true, 5003, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // No image URL and no WebView are passed on. Branches that need a page therefore do
        // nothing visible: startAudioRecord requires a non-null WebView, and checkJsMethodExists
        // returns without answering when the WebView is null, so OCR results never reach
        // JavaScript.
        return handleScheme(context, scheme, null, null);
    }

    /**
     * The same entry as openScheme, under the name the cards and wraps call.
     */
    public static boolean navigate(Context context, String scheme) {
        return openScheme(context, scheme);
    }

    /**
     * Opens a store's appointment link as any other scheme (a link that needs a signed-in user
     * says so with needLogin=true).
     */
    public static boolean navigateForAppointment(Context context, String scheme) {
        return openScheme(context, scheme);
    }

    /**
     * 传入webView打开schema的接口
     */
    public static boolean openSchemeWithView(Context context, String scheme, WebView webView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, scheme, webView}, null,
            changeQuickRedirect, true, 5004, new Class[]{Context.class, String.class, WebView.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Passing the calling WebView lets the audio-record and OCR branches check for and call
        // JavaScript functions in that specific page.
        return handleScheme(context, scheme, null, webView);
    }

    /**
     * 根据h5传入的协议跳转不同模块的页面或Activity
     */
    public static boolean handleScheme(Context context, String scheme, String imageUrl, WebView webView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, scheme, imageUrl, webView}, null,
            changeQuickRedirect, true, 5005, new Class[]{Context.class, String.class, String.class, WebView.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Logger.e("ExportRouteMethod", "【当前传给native的协议是】：" + scheme);
        // An empty scheme or a null context is refused before any parsing. A nested openScheme
        // call with a missing "url" parameter ends here with false.
        if (TextUtils.isEmpty(scheme) || context == null) {
            return false;
        }
        Map<String, String> params;
        String schemeKey;
        // Any string beginning with "http" (which also covers "https") becomes the web-browser
        // key, and the whole string is kept as the "url" parameter. Other strings are split by
        // StringUtil2, and the resulting key is what dispatchScheme compares with the constants.
        if (scheme.startsWith("http") || scheme.startsWith("https")) {
            schemeKey = RouteUri.WEB_BROWSER;
            params = new HashMap<>();
            params.put("url", scheme);
        } else {
            schemeKey = StringUtil2.getSchemeBase(scheme);
            params = StringUtil2.parseParams(scheme);
        }
        // Only the exact value "true" for needLogin gates the action. The needlogin route receives
        // a callback, and dispatch happens only if and when that route invokes it. handleScheme
        // returns true at once, whatever dispatch later returns, and the callback's data argument
        // is ignored.
        if (TextUtils.equals("true", params.get("needLogin"))) {
            Router.create(SCHEME_FULL + "method/needlogin")
                .with("callback", new IRouterCallback() {
                    @Override
                    public void callback(String data) {
                        if (PatchProxy.proxy(new Object[]{data}, this,
                            changeQuickRedirect, false, 5043, new Class[]{String.class}, void.class).isSupported) {
                            return;
                        }
                        // Runs the deferred dispatch with the values captured when handleScheme
                        // was called. Its boolean result has no caller to receive it.
                        dispatchScheme(schemeKey, scheme, params, context, imageUrl, webView);
                    }
                })
                .call();
            return true;
        }
        return dispatchScheme(schemeKey, scheme, params, context, imageUrl, webView);
    }

    /**
     * 分发协议
     */
    private static boolean dispatchScheme(String schemaKey, String scheme, Map<String, String> params, Context context, String imageUrl, WebView webView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{schemaKey, scheme, params, context, imageUrl, webView}, null,
            changeQuickRedirect, true, 5006, new Class[]{String.class, String.class, Map.class, Context.class, String.class, WebView.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (schemaKey.startsWith(AppConfig.getStaticVr())) {
            schemaKey = schemaKey.replace(AppConfig.getStaticVr(), SCHEME_FULL);
        } else if (schemaKey.startsWith("smarthome://")) {
            schemaKey = schemaKey.replace("smarthome://", SCHEME_FULL);
        }
        // A key outside SCHEME_FULL is refused with false. The explanatory toast appears only in
        // debug builds.
        if (!schemaKey.startsWith(SCHEME_FULL)) {
            if (Logger.isDebug()) {
                ToastUtil2.toast("非法交互协议，请与客户端联系 " + scheme);
            }
            return false;
        }
        // Two routes run in order. A notification first tells the page to run
        // "onClickShareRightButtonCallBack", and then the share-menu route itself is called with
        // all parameters serialised to JSON.
        if (TextUtils.equals(schemaKey, H5_SHARE_MENU)) {
            Map<String, String> args = new HashMap<>();
            args.put("callback", "onClickShareRightButtonCallBack");
            Router.create(SCHEME_FULL + "postnotification")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(args))
                .call();
            Router.create(schemaKey)
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, CLOSE_WEBVIEW)) {
            // The callback is run on every registered WebView that defines it, not only on the
            // page that sent the scheme. The cast requires the context to be an
            // EngineBaseActivity; any other Context throws ClassCastException before finish.
            if (!TextUtils.isEmpty(params.get("callback"))) {
                callH5Callback(params.get("callback"));
            }
            ((EngineBaseActivity) context).finish();
            return true;
        } else if (TextUtils.equals(schemaKey, SCHEME_FULL + "method/open/wx/miniprogram")) {
            if (params != null) {
                String type = params.get("type");
                ShareHelper.shareMiniProgram(params.get("path"), params.get("appId"), SafeParseUtil.parseInt(type));
            }
            return true;
        } else if (TextUtils.equals(schemaKey, OPEN_WX_MINI_PROGRAM)) {
            if (params != null) {
                String serialize = JsonUtils2.toJsonStr(params);
                startMiniProgram(context, serialize);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, START_VR_WEBVIEW)) {
            Router.create(schemaKey).with("context", context)
                .with("params", JsonUtils2.toJsonStr(params)).call();
            return true;
        } else if (TextUtils.equals(schemaKey, IM_SEND_HOUSE_TYPE_ACTION)) {
            Router.create(SCHEME_FULL + "method/sendhousetype")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, IM_SEND_DEMAND_CARD_ACTION)) {
            Router.create(SCHEME_FULL + "method/senddemandcard")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .with("image", imageUrl)
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, IM_SEND_FAVORITES_ACTION)) {
            Router.create(SCHEME_FULL + "method/sendfavorities")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, IM_SEND_HOUSE_TYPE)) {
            // Sending a house-type image through IM only logs here, yet is still reported as
            // handled.
            Logger.e("ExportRouteMethod", "发送IM消息-户型图");
            return true;
        } else if (TextUtils.equals(schemaKey, IM_SEND_DEMAND_CARD)) {
            Router.create(SCHEME_FULL + "method/htmlsenddemandcard")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, IM_SEND_FAVORITES)) {
            Router.create(SCHEME_FULL + "method/htmlsendfavorities")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, IM_SEND_FAVORITES_MULTI)) {
            Router.create(SCHEME_FULL + "method/htmlsendfavoritiesmulti")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.XIAOQU_SEARCH) || TextUtils.equals(schemaKey, RouteUri.DANGAN_ENTRY)
            || TextUtils.equals(schemaKey, RouteUri.DANGAN_LIST_TYPE_PIC) || TextUtils.equals(schemaKey, RouteUri.FIND_DECORATION_STYLE_BY_HUXING)
            || TextUtils.equals(schemaKey, RouteUri.INPUT_XIAOQU) || TextUtils.equals(schemaKey, RouteUri.SMARTHOME_DETAIL_PAGE)) {
            // 跳转flutter页面
            Router.create(RouteUri.FLUTTER_PAGE).with("flutter_url", UrlUtil.encodeUrl(scheme)).navigate(context);
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.SMARTHOME_MAIN_PAGE)) {
            // The smart-home main page gets a relative URL. Every occurrence of SCHEME_FULL is
            // stripped, so SCHEME_FULL + "p?a=1" becomes "p?a=1" before encoding.
            String url = scheme.replace(SCHEME_FULL, "");
            Router.create(RouteUri.FLUTTER_PAGE)
                .with("flutter_url", UrlUtil.encodeUrl(url))
                .navigate(context);
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.SITE_LOG)) {
            // Only project_id is copied into the bundle; every other parameter of the scheme is
            // dropped.
            Bundle bundle = new Bundle();
            bundle.putString("project_id", params.get("project_id"));
            Router.create(schemaKey)
                .with(bundle)
                .navigate(context);
            return true;
        } else if (TextUtils.equals(schemaKey, METHOD + "/selectedhousetype")) {
            // The inner "params" value is forwarded as it arrived rather than re-serialised, so
            // callers must already put a JSON string there.
            Router.create(SCHEME_FULL + "method/selectedhousetype")
                .with("context", context)
                .with("params", params.get("params"))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.CHAT_DETAIL)) {
            // Chat detail depends on the app flavour. The decoration app receives all parameters
            // as JSON. The designer app receives only the URL-decoded userId, and nothing happens
            // when userId is empty. Any other flavour routes the raw scheme as a method call. All
            // three paths return true.
            if (AppConfig.isDecorationApp()) {
                Router.create(SCHEME_FULL + "method/gotochatdetail")
                    .with("context", context)
                    .with("params", JsonUtils2.toJsonStr(params))
                    .call();
            } else if (AppConfig.isDesignerApp()) {
                if (!TextUtils.isEmpty(params.get("userId"))) {
                    try {
                        // URL-decodes the id, so "a%40b" becomes "a@b" and a "+" becomes a space.
                        String userId = URLDecoder.decode(params.get("userId"), "UTF-8");
                        Router.create(SCHEME_FULL + "method/gotochatdetail")
                            .with("context", context)
                            .with("userid", userId)
                            .call();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Router.create(scheme)
                    .with("context", context)
                    .call();
            }
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.LOGIN)) {
            // Starts the one-login route and then, after 1000 ms, runs the page callback through
            // BrowserController. The callback runs whether or not login succeeded. new Handler()
            // binds to the calling thread's Looper, so this branch must run on a thread that has
            // one.
            final String callback = params.get("callback");
            Router.create(SCHEME_FULL + "method/onelogin")
                .call();
            // 延迟1秒后回调H5
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 5044, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (!TextUtils.isEmpty(callback)) {
                        BrowserController.getInstance().runJsCallback(callback);
                    }
                }
            }, 1000);
            return true;
        } else if (TextUtils.equals(schemaKey, POST_NOTIFICATION)) {
            // The notification parameters are forwarded as JSON to the postnotification route,
            // which reaches postnotification below when that route is registered to it.
            Router.create(schemaKey).with("context", context)
                .with("params", JsonUtils2.toJsonStr(params)).call();
            return true;
        } else if (TextUtils.equals(schemaKey, OPEN_FLUTTER)) {
            String flutterPageUrl = params.get("url");
            // A missing or empty url means nothing opens, but true is still returned.
            if (!TextUtils.isEmpty(flutterPageUrl)) {
                Router.create(RouteUri.FLUTTER_PAGE)
                    .with("flutter_url", UrlUtil.encodeUrl(flutterPageUrl))
                    .navigate(context);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, OPEN_NATIVE_PAGE)) {
            String nativePageUrl = params.get("url");
            // Re-enters openScheme with the "url" parameter and no WebView. The nested result is
            // ignored, so this branch returns true even when the inner scheme is rejected or
            // missing.
            openScheme(context, nativePageUrl);
            return true;
        } else if (TextUtils.equals(schemaKey, AUDIO_PLAY)) {
            final String url = params.get("url");
            // Playback starts only for a non-empty url; AUDIO_STOP below needs no parameters.
            if (url != null && url.length() > 0) {
                AudioPlayer.getInstance().playAudio(url);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, AUDIO_STOP)) {
            AudioPlayer.getInstance().stopPlayAudio();
            return true;
        } else if (TextUtils.equals(schemaKey, AUDIO_RECORD)) {
            // Needs the WebView from openSchemeWithView. Without one, or without a callback name,
            // startAudioRecord shows nothing.
            startAudioRecord(context, webView, params.get("url"), params.get("duration"), params.get("callback"));
            return true;
        } else if (TextUtils.equals(schemaKey, PHOTO_SELECT)) {
            // The whole parameter map goes to the picker, which decides which keys it reads.
            PhotoManager.getInstance().launchPicker(context, params);
            return true;
        } else if (TextUtils.equals(schemaKey, VIDEO_SELECT)) {
            VideoUploader.getInstance().pickVideo(context, params);
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.PHOTO_BROWSER_TAG)) {
            if (params != null) {
                // Only data, index and download_enable reach the photo browser, all as strings.
                Bundle bundle = new Bundle();
                bundle.putString("data", params.get("data"));
                bundle.putString("index", params.get("index"));
                bundle.putString("download_enable", params.get("download_enable"));

                Router.create(RouteUri.PHOTO_BROWSER_TAG)
                    .with(bundle)
                    .navigate(context);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.PHOTO_ADD_TAG)) {
            if (params != null) {
                // The add-tag page receives the callback name in its bundle, so it can reply to
                // the page that opened it.
                Bundle bundle = new Bundle();
                bundle.putString("data", params.get("data"));
                bundle.putString("index", params.get("index"));
                bundle.putString("callback", params.get("callback"));

                Router.create(RouteUri.PHOTO_ADD_TAG)
                    .with(bundle)
                    .navigate(context);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.NATIVE_GENERAL)) {
            if (params != null) {
                // Every parameter is handed to NativeGeneralHandler, which picks the action
                // itself.
                NativeGeneralHandler.handle(context, params);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, SEARCH_RESULT)) {
            if (params != null) {
                // gotoSearchResult decodes search_word and routes the keyword.
                gotoSearchResult(context, params);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, IM_ACTION_CASE)) {
            // A design case is forwarded to IM through the senddesigncase method route as JSON.
            Router.create(SCHEME_FULL + "method/senddesigncase")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.PHOTO_BROWSER_MULTIPLE)) {
            if (params != null) {
                // Unlike the single-photo browser, these values are attached one by one with
                // with() instead of through a Bundle, and titles is also passed.
                Router.create(RouteUri.PHOTO_BROWSER_MULTIPLE)
                    .with("data", params.get("data"))
                    .with("titles", params.get("titles"))
                    .with("index", params.get("index"))
                    .with("download_enable", params.get("download_enable"))
                    .navigate(context);
            }
            return true;
        } else if (TextUtils.equals(schemaKey, CALL_PHONE)) {
            String phone = params.get("phone");
            // The phone value is passed as received; PackageUtil decides what to do with an empty
            // or missing number.
            PackageUtil.callPhone(context, phone);
            return true;
        } else if (TextUtils.equals(schemaKey, COPY_TO_CLIPBOARD) || TextUtils.equals(schemaKey, DECORATE_COPY_TO_CLIPBOARD)) {
            // The tip toast appears before the text check, so a scheme with tipStr but no text
            // still shows the toast and returns false.
            if (!TextUtils.isEmpty(params.get("tipStr"))) {
                ToastUtil2.toast(params.get("tipStr"));
            }
            String encodeText = params.get("text");
            if (TextUtils.isEmpty(encodeText)) {
                return false;
            }
            String text = encodeText;
            // Decoded text replaces the raw value only when decoding succeeds. On
            // UnsupportedEncodingException the still-encoded text is copied instead.
            try {
                text = URLDecoder.decode(encodeText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            PackageUtil.copyClipboard(text);
            return true;
        } else if (TextUtils.equals(schemaKey, MODIFY_USER_REMARK)) {
            // The remark is updated only when both userId and remark are non-empty; otherwise the
            // branch still returns true.
            if (!TextUtils.isEmpty(params.get("userId")) && !TextUtils.isEmpty(params.get("remark"))) {
                ChatUiSdk.updateUserRemark(params.get("userId"), params.get("remark"));
            }
            return true;
        } else if (TextUtils.equals(schemaKey, RouteUri.MY_CONTRACT)
            || schemaKey.contains(RouteUri.FEEDBACK)
            || schemaKey.contains(RouteUri.SCORE_RANK)) {
            Router.create(RouteUri.FLUTTER_PAGE).with("flutter_url", UrlUtil.encodeUrl(scheme)).navigate(context);
            return true;
        } else if (TextUtils.equals(schemaKey, DECORATE_GET_SCROLL_OFFSET)) {
            // offsetY must be a decimal integer. "12" sets the offset, while "12.5" or a missing
            // value throws NumberFormatException, which is reported and makes the branch return
            // false.
            try {
                int y = Integer.parseInt(params.get("offsetY"));
                BrowserController.getInstance().setScrollOffset(y);
                return true;
            } catch (Exception e) {
                ErrorReporter.upload(ErrorReporter.EXCEPTION,
                    "jinggong/ExportRouteMethod",
                    "H5沉浸式传递offsetY类型异常",
                    JsonUtils2.toJsonStr(e.toString()));
                e.printStackTrace();
                return false;
            }
        } else if (schemaKey.contains(CALL_THIRD_PART_MAP)) {
            // Matched by substring, and the context is cast to Activity, so a non-Activity context
            // throws ClassCastException.
            new ThirdPartyMapLauncher().launch((Activity) context, params);
            return true;
        } else if (TextUtils.equals(schemaKey, OCR_BANK_CARD)) {
            // Both OCR branches return true at once. Results arrive later through the SDK callback
            // and only reach JavaScript if a WebView was passed.
            scanBankCard(context, webView, params);
            return true;
        } else if (TextUtils.equals(schemaKey, OCR_ID_CARD)) {
            scanIdCard(context, webView, params);
            return true;
        } else if (TextUtils.equals(schemaKey, SCHEME_FULL + "method/updateconfig")) {
            // The updateconfig key is forwarded to a differently named route, refreshConfig, with
            // the parameters as JSON.
            Router.create(SCHEME_FULL + "method/refreshConfig")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, SHARE_PDF_TO_WECHAT)) {
            Router.create(schemaKey)
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, MANAGER_OPERATION)) {
            Router.create(MANAGER_OPERATION)
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, HIDE_FILE_PAGE_BOTTOM_BTN)) {
            // Scheme parameters are ignored; the event always carries an empty map.
            EventBusTool.post(new HideFileBottomEvent(new HashMap<String, String>()));
            return true;
        } else if (TextUtils.equals(schemaKey, OPEN_PAGE_WITH_LOGIN)) {
            // This key reads the parameter "schema", while openAuthPage forwards it under the name
            // "scheme".
            openAuthPage(context, params.get("schema"));
            return true;
        } else if (TextUtils.equals(schemaKey, DECORATE_CONSTRUCTION_VIDEO)) {
            Router.create(SCHEME_FULL + "decorate/construction/video")
                .with("context", context)
                .with("params", JsonUtils2.toJsonStr(params))
                .call();
            return true;
        } else if (TextUtils.equals(schemaKey, IOT_SMART_HOME)) {
            // Subscribers receive the raw, unrewritten scheme string and parse it themselves.
            EventBusTool.post(new SmartHomeActionEvent(scheme));
            return true;
        } else if (TextUtils.equals(schemaKey, COMMON_LOAD_PROGRESS)) {
            // Accepted as handled with no action, so it never reaches the fallback or the update
            // notice.
            return true;
        } else {
            // Fallback order matters. First a registered page is tried with the rewritten key.
            // Then the raw scheme is tried as a router method, and it is called only if a target
            // exists. Only when both fail does the user see the update notice, and the method
            // returns false.
            boolean isTarget = navigateToRoute(context, schemaKey, params);
            if (!isTarget) {
                IRouter router = Router.create(scheme).with("context", context);
                isTarget = router.findMethodTarget();
                if (isTarget) {
                    router.call();
                }
            }
            if (!isTarget) {
                showUploadSchemeNotice(context);
            }
            return isTarget;
        }
    }

    /**
     * The notice goes through UpdateChecker only when the context is an Activity. Other contexts
     * get no feedback beyond the false return.
     */
    private static void showUploadSchemeNotice(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null,
            changeQuickRedirect, true, 5007, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (context != null && context instanceof Activity) {
            UpdateChecker updateChecker = new UpdateChecker();
            updateChecker.checkUpdateNow((Activity) context, AppContextUtils.getString(R.string.notice_upload_scheme));
        }
    }

    /**
     * 跳转Router注册的页面
     */
    public static boolean navigateToRoute(Context context, String action, Map<String, String> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, action, params}, null,
            changeQuickRedirect, true, 5008, new Class[]{Context.class, String.class, Map.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // params must be non-null because putAll dereferences it. Every parameter, requestCode
        // included, is copied into the Bundle. When requestCode is present, for example "100", the
        // page is opened with request code 100 so the caller can receive a result; otherwise a
        // plain navigation is used.
        Map<String, Object> extras = new HashMap<>();
        extras.putAll(params);
        Bundle bundle = BundleUtil.toBundle(extras);
        String requestCodeStr = params.get("requestCode");
        if (!TextUtils.isEmpty(requestCodeStr)) {
            int requestCode = SafeParseUtil.parseInt(requestCodeStr);
            return Router.create(action)
                .with(bundle)
                .requestCode(requestCode)
                .navigate(context);
        }
        return Router.create(action).with(bundle).navigate(context);
    }

    /**
     * 在已注册的 web 页中调用存在的 js 回调
     *
     * @param callback 原先 web 的回调方法
     */
    public static void callH5Callback(String callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null,
            changeQuickRedirect, true, 5009, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // For each registered WebView the function is first checked to exist, then "callback();"
        // is evaluated in that page. For example, "app.done" becomes "app.done();". The check is
        // asynchronous, and names rejected by isJsFunctionName answer "false", so nothing runs for
        // them.
        if (webViews != null && webViews.size() > 0) {
            for (final WebView web : webViews) {
                if (!TextUtils.isEmpty(callback) && web != null) {
                    final String js = callback + "();";
                    Logger.e("ExportRouteMethod", "【接收到H5回调方法】" + js);
                    checkJsMethodExists(callback, web, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (PatchProxy.proxy(new Object[]{value}, this,
                                changeQuickRedirect, false, 5049, new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            if ("true".equals(value)) {
                                Logger.e("ExportRouteMethod", "有方法，我要执行了...");
                                RouteNavigator.evaluateJs(web, js, null);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 根据 web 中定义的回调方法,传递参数
     *
     * @param callback  web回调方法
     * @param jsonArray web需要参数
     */
    public static void callH5CallbackWithArgs(String callback, List<String> jsonArray) {
        if (PatchProxy.proxy(new Object[]{callback, jsonArray}, null,
            changeQuickRedirect, true, 5010, new Class[]{String.class, List.class}, void.class).isSupported) {
            return;
        }
        // Mirrors callH5Callback, but once the function exists the arguments are passed through
        // callJsCallbackWithList. The js string here is only logged.
        if (webViews != null && webViews.size() > 0) {
            for (final WebView web : webViews) {
                if (!TextUtils.isEmpty(callback) && web != null) {
                    String js = callback + "();";
                    Logger.e("ExportRouteMethod", "【接收到H5回调方法】" + js);
                    checkJsMethodExists(callback, web, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (PatchProxy.proxy(new Object[]{value}, this,
                                changeQuickRedirect, false, 5050, new Class[]{String.class}, void.class).isSupported) {
                                return;
                            }
                            if ("true".equals(value)) {
                                callJsCallbackWithList(web, callback, jsonArray);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 语音录制
     *
     * @param context       context to call
     * @param webView       需检查回调方法的webView
     * @param audioUrl      音频Url
     * @param audioLength   音频长度
     * @param audioCallBack webJs callBack path
     */
    public static void startAudioRecord(final Context context, WebView webView, final String audioUrl, final String audioLength
        , final String audioCallBack) {
        if (PatchProxy.proxy(new Object[]{context, webView, audioUrl, audioLength, audioCallBack}, null,
            changeQuickRedirect, true, 5011, new Class[]{Context.class, WebView.class, String.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // The dialog opens only after the page confirms that the callback function exists. The
        // callback name itself is not given to the dialog, and with an empty name or a null
        // WebView nothing is shown.
        if (!TextUtils.isEmpty(audioCallBack) && webView != null) {
            checkJsMethodExists(audioCallBack, webView, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    if (PatchProxy.proxy(new Object[]{value}, this,
                        changeQuickRedirect, false, 5051, new Class[]{String.class}, void.class).isSupported) {
                        return;
                    }
                    if ("true".equals(value)) {
                        showAudioRecordDialog(context, audioUrl, audioLength);
                    }
                }
            });
        }
    }

    /**
     * 展示录音弹层
     */
    public static void showAudioRecordDialog(Context context, String audioUrl, String audioLength) {
        if (PatchProxy.proxy(new Object[]{context, audioUrl, audioLength}, null,
            changeQuickRedirect, true, 5012, new Class[]{Context.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Requires an EngineBaseActivity context for its fragment manager. The duration string is
        // parsed with SafeParseUtil.parseLong, and the completion listener does nothing.
        EngineBaseActivity activity = (EngineBaseActivity) context;
        AudioRecordDialogFragment.show(activity.getSupportFragmentManager(), activity, audioUrl, SafeParseUtil.parseLong(audioLength))
            .setAudioRecordListener(new AudioRecordDialogFragment.OnAudioRecordListener() {
                @Override
                public void onAudioRecordDone() {
                }
            });
    }

    public static void gotoSearchResult(Context context, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5013, new Class[]{Context.class, Map.class}, void.class).isSupported) {
            return;
        }
        if (params != null) {
            String keyword;
            try {
                // The keyword is URL-decoded before routing, so "a%20b" reaches the search page as
                // "a b".
                keyword = URLDecoder.decode(params.get("search_word"), "UTF-8");
                Router.create(SCHEME_FULL + "method/gotosearchresult")
                    .with("context", context)
                    .with("keyword", keyword)
                    .call();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public static void checkJsMethodExists(String callback, WebView webView, ValueCallback<String> valueCallback) {
        if (PatchProxy.proxy(new Object[]{callback, webView, valueCallback}, null,
            changeQuickRedirect, true, 5014, new Class[]{String.class, WebView.class, ValueCallback.class}, void.class).isSupported) {
            return;
        }
        // With a null WebView the method returns without calling valueCallback, so the caller's
        // follow-up never runs. A name rejected by isJsFunctionName answers "false" at once.
        if (webView == null) {
            return;
        }
        if (!isJsFunctionName(callback)) {
            valueCallback.onReceiveValue("false");
            return;
        }
        try {
            // evaluateJavascript returns the function's result as a JSON value, so a defined
            // function yields the string "true". Callers therefore compare against "true".
            String js = "function checkIsJsMethodExist() {" +
                "   return typeof " + callback + " != \"undefined\" && typeof " + callback + " == \"function\"};checkIsJsMethodExist()";
            RouteNavigator.evaluateJs(webView, js, valueCallback);
        } catch (Throwable t) {
            valueCallback.onReceiveValue("false");
        }
    }

    /** A dotted JavaScript name such as "app.onPicked", safe to put into a script as a call. */
    public static boolean isJsFunctionName(String name) {
        // Accepts identifier segments joined by dots, where \w also allows digits and underscores
        // after the first character. "app.onPicked" and "$cb" match, while "1a", "a-b", "a.b()"
        // and "a..b" do not.
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    public static void evaluateJs(WebView webView, final String js, ValueCallback<String> resultCallback) {
        if (PatchProxy.proxy(new Object[]{webView, js, resultCallback}, null,
            changeQuickRedirect, true, 5015, new Class[]{WebView.class, String.class, ValueCallback.class}, void.class).isSupported) {
            return;
        }
        // A null WebView is ignored. WebView calls are expected on the thread that owns the
        // WebView, normally the main thread.
        if (webView != null) {
            Logger.e("ExportRouteMethod", "当前收到回调JS方法是：" + js);
            webView.evaluateJavascript(js, resultCallback);
        }
    }

    /**
     * json 序列化后调用 js 回调
     */
    public static void callJsCallbackWithList(WebView webView, String jsMethod, List<String> jsonArray) {
        if (PatchProxy.proxy(new Object[]{webView, jsMethod, jsonArray}, null,
            changeQuickRedirect, true, 5016, new Class[]{WebView.class, String.class, List.class}, void.class).isSupported) {
            return;
        }
        if (webView == null) {
            return;
        }
        // Each element is wrapped in single quotes and the elements are joined with commas.
        // ["a","b"] produces "javascript:cb('a','b')", and a null or empty list produces
        // "javascript:cb()". loadUrl is used, so no return value comes back.
        StringBuilder args = new StringBuilder();
        if (jsonArray != null && jsonArray.size() > 0) {
            args.append("'");
            for (int i = 0; i < jsonArray.size(); i++) {
                args.append(jsonArray.get(i));
                args.append("'");
                if (i != jsonArray.size() - 1) {
                    args.append(",'");
                }
            }
        }
        String js = "javascript:" + jsMethod + "(" + args.toString() + ")";
        Logger.e("ExportRouteMethod", "回调给H5的js为：" + js);
        webView.loadUrl(js);
    }

    /**
     * 构造静态数据
     */
    public static StaticDataBean buildStaticData(Context context, boolean isVRHouse) {
        // The boolean is boxed as a Byte only for the proxy call. The scheme field is the VR
        // static scheme when isVRHouse is true and the FE one otherwise. Token and user id come
        // from router method calls through String.valueOf, so a null result becomes the string
        // "null".
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Byte(isVRHouse ? (byte) 1 : (byte) 0)}, null,
            changeQuickRedirect, true, 5017, new Class[]{Context.class, boolean.class}, StaticDataBean.class);
        if (result.isSupported) {
            return (StaticDataBean) result.result;
        }
        StaticDataBean staticDataBean = new StaticDataBean();
        staticDataBean.deviceId = DeviceUtil.getDeviceID(context);
        staticDataBean.appVersion = PackageUtil.getAppVersionName(context);
        staticDataBean.appVersionCode = PackageUtil.getAppVersionCode(context) + "";
        staticDataBean.network = NetworkUtil2.getNetworkState(context);
        if (isVRHouse) {
            staticDataBean.scheme = AppConfig.getStaticVr();
        } else {
            staticDataBean.scheme = AppConfig.getStaticFe();
        }

        staticDataBean.sysModel = "android";
        staticDataBean.sysVersion = "Android " + Build.VERSION.RELEASE;
        staticDataBean.deviceBrand = Build.BRAND + " " + Build.MODEL;
        staticDataBean.appName = PackageUtil.getAppName();
        staticDataBean.accessToken = String.valueOf(Router.create(AppConfig.getCurrentSchemaFull() + "method/gettoken").call());
        staticDataBean.userInfo.setUserId(String.valueOf(Router.create(AppConfig.getCurrentSchemaFull() + "method/getucid").call()));
        // The phone number is added only in the decoration app; the other flavours leave it unset.
        if (AppConfig.isDecorationApp()) {
            staticDataBean.userInfo.setPhoneNumber(String.valueOf(Router.create(SCHEME_FULL + "method/getphone").call()));
        }

        // device info
        staticDataBean.deviceInfo.ssid = SessionLifeCallback.SESSION_ID;
        staticDataBean.deviceInfo.udid = DeviceUtil.getDeviceID(EngineApplication.getInstance());
        staticDataBean.deviceInfo.uuid = DeviceUtil.getUUID(EngineApplication.getInstance());
        staticDataBean.deviceInfo.duid = BaseSharedPreferences.getSmId();

        // Coordinates pass through PackageUtil.getSafeLocationValue, unlike getLocationInfo, which
        // serialises the raw values.
        staticDataBean.extraData.latitude = PackageUtil.getSafeLocationValue(LocationManager.getInstance().getLatitude());
        staticDataBean.extraData.longitude = PackageUtil.getSafeLocationValue(LocationManager.getInstance().getLongitude());
        return staticDataBean;
    }

    /**
     * 打开微信小程序
     */
    public static void startMiniProgram(@Param(desc = "", value = "context") Context context,
                                        @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5018, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Expects a JSON object of strings; unparsable input yields a null map and nothing
        // happens. appId, path and type are Uri-decoded, and type is parsed to an int. The launch
        // is reported to ShareHelper after the request is sent.
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, AppConfig.getWeiXinId(), true);
        if (mWxApi.isWXAppInstalled()) {//检测是否安装了微信
            mWxApi.registerApp(AppConfig.getWeiXinId());
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = Uri.decode(map.get("appId")); // 小程序原始id
            req.path = Uri.decode(map.get("path")); //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.miniprogramType = SafeParseUtil.parseInt(Uri.decode(map.get("type"))); // 可选打开 开发版，体验版和正式版
            mWxApi.sendReq(req);

            ShareHelper.reportMiniProgramType(req.path, req.miniprogramType);
        } else {
            // When WeChat is missing, the toast is posted to the main Looper so it can be shown
            // even if this method runs on another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this,
                        changeQuickRedirect, false, 5052, new Class[0], void.class).isSupported) {
                        return;
                    }
                    ToastUtil2.toast(AppContextUtils.getString(R.string.uninstall_wechat));
                }
            });
        }
    }

    /**
     * 打开VR页面
     */
    public static void startVrWebview(@Param(desc = "", value = "context") Context context,
                                      @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5019, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // htmlurlstring is required, and an empty or missing value returns without opening
        // anything. With no coverUrl the page is told to show its default cover instead.
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        String vrUrl = Uri.decode(map.get("htmlurlstring")); // 路径
        String coverUrl = Uri.decode(map.get("coverUrl")); // 图片路径

        if (TextUtils.isEmpty(vrUrl)) {
            return;
        }
        Intent intent = new Intent(context, VrWebviewActivity.class);
        intent.putExtra("key_url", vrUrl);
        if (!TextUtils.isEmpty(coverUrl)) {
            intent.putExtra("cover_url", coverUrl);
        } else {
            intent.putExtra("show_default_cover", true);
        }
        // FLAG_ACTIVITY_NEW_TASK allows the page to start from a non-Activity context such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * h5 分享方法
     */
    public static void shareH5(@Param(desc = "", value = "context") Context context,
                               @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5020, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // shareType is parsed as an int to choose the dialog. 3 offers WeChat only, with 1 passed
        // to the dialog. 5 opens the image dialog using the page-supplied data. Any other value,
        // including an unparsable one, uses the default web share targets.
        ShareInfo shareInfo = JsonUtils2.getData(params, ShareInfo.class);
        if (shareInfo == null) {
            return;
        }
        BaseShareEntity shareEntity = new BaseShareEntity(shareInfo.title, shareInfo.webUrl, shareInfo.thumbUrl, shareInfo.description, "", shareInfo.appId, shareInfo.path);
        shareEntity.setText(shareInfo.text);
        shareEntity.setShareType(SafeParseUtil.parseInt(shareInfo.shareType));
        shareEntity.setMiniProgramType(shareInfo.miniProgramType);
        if (SafeParseUtil.parseInt(shareInfo.shareType) == 3) {
            // 小程序分享，仅微信好友
            ShareDialog shareDialog = new ShareDialog(context, new ShareType[]{ShareType.WECHAT}, 1,
                new ShareAction(shareEntity));
            shareDialog.show();
        } else if (SafeParseUtil.parseInt(shareInfo.shareType) == 5) {
            // 需要H5传入长图进行分享
            shareEntity.setData(shareInfo.data);
            ShareImageDialog shareImageDialog = new ShareImageDialog(context, shareEntity);
            shareImageDialog.show();
        } else {
            ShareDialog shareDialog = new ShareDialog(context, ShareType.getDefaultWebShare(),
                new ShareAction(shareEntity));
            shareDialog.show();
        }
    }

    public static void share(@Param(desc = "", value = "context") Context context,
                             @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5022, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Unparsable JSON is ignored; otherwise ShareHelper decides channels and content from the
        // ShareBean.
        ShareBean shareBean = JsonUtils2.getData(params, ShareBean.class);
        if (shareBean == null) {
            return;
        }
        ShareHelper.share(context, shareBean);
    }


    /**
     * 获取当前项目订单id
     */
    public static String getOrderId(@Param(desc = "", value = "context") Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
            changeQuickRedirect, true, 5023, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The order id comes from a router method call. A null result is returned as the string
        // "null".
        return String.valueOf(Router.create("beikejinggong://method/getcurrentprojectorderid").call());
    }

    /**
     * 获取用户信息
     */
    public static String getUserInfo(@Param(desc = "", value = "context") Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
            changeQuickRedirect, true, 5024, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns whatever the user-info route yields, converted with String.valueOf.
        return String.valueOf(Router.create(AppConfig.getCurrentSchemaFull() + "method/getuserinfojson").call());
    }

    /**
     * 获取原生静态数据
     */
    public static String getNativeStaticData(@Param(desc = "", value = "context") Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
            changeQuickRedirect, true, 5025, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Always builds the non-VR variant, then serialises it to JSON.
        StaticDataBean staticDataBean = buildStaticData(context, false);
        return JsonUtils2.toJsonStr(staticDataBean);
    }

    public static void toast(@Param(desc = "", value = "context") Context context,
                             @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5026, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Expects {"msg": ...}. Unparsable input shows nothing; toastSuccess and toastFail below
        // work the same way with their own styles.
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        ToastUtil2.toast(map.get("msg"));
    }

    public static void toastSuccess(@Param(desc = "", value = "context") Context context,
                                    @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5027, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        ToastUtil2.toastSuccess(map.get("msg"));
    }

    public static void toastFail(@Param(desc = "", value = "context") Context context,
                                 @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5028, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        ToastUtil2.toastFail(map.get("msg"));
    }

    public static void remove(@Param(desc = "", value = "context") Context context,
                              @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5029, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }

        // The key is removed only when a CacheStore instance exists.
        if (CacheStore.getInstance() != null) {
            CacheStore.getInstance().remove(map.get("key"));
        }
    }

    public static void putStr(@Param(desc = "", value = "context") Context context,
                              @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5030, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        // Stores the "value" string under "key" in CacheStore; getStrByDisk reads it back.
        CacheStore.getInstance().put(map.get("key"), map.get("value"));
    }

    public static String getStrByDisk(@Param(desc = "", value = "context") Context context,
                                      @Param(desc = "", value = "params") String params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5031, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns "" when the JSON cannot be parsed or no CacheStore exists; otherwise it returns
        // whatever the store holds for "key".
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return "";
        }
        if (CacheStore.getInstance() != null) {
            return CacheStore.getInstance().get(map.get("key"));
        }
        return "";
    }

    public static void refreshMyHomeCurHouse(@Param(desc = "", value = "context") Context context,
                                             @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5032, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // The params argument is ignored; only the refresh route is called.
        Router.create("beikejinggong://method/refreshmyhouse").call();
    }

    public static void callLog(@Param(desc = "", value = "context") Context context,
                               @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5033, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        // Logs the "msg" value; unparsable input logs nothing.
        Logger.e(map.get("msg"));
    }

    /**
     * 通知状态变化，并触发 beikejinggong://method/updateconfig
     */
    public static void upConfig(@Param(desc = "", value = "context") Context context,
                                @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5034, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // source defaults to "" when the params cannot be parsed. The status-change event is
        // posted before the updateconfig route runs, so subscribers see the change first.
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        String source = "";
        if (map != null) {
            source = map.get("source");
        }
        EventBusTool.post(new NewHouseStatusChangeEvent(0, source));
        Router.create("beikejinggong://method/updateconfig")
            .with("source", source).call();
    }

    public static String getLocationInfo(@Param(desc = "", value = "context") Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null,
            changeQuickRedirect, true, 5035, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // City name, city id and raw coordinates from LocationManager are serialised as JSON.
        LocationInfoBean locationInfoBean = new LocationInfoBean();
        locationInfoBean.cityName = LocationManager.getInstance().getCityName();
        locationInfoBean.cityCode = LocationManager.getInstance().getCityId();
        locationInfoBean.latitude = LocationManager.getInstance().getLatitude();
        locationInfoBean.longitude = LocationManager.getInstance().getLongitude();
        return JsonUtils2.toJsonStr(locationInfoBean);
    }

    public static void callPhone(Context context, String mobile) {
        if (PatchProxy.proxy(new Object[]{context, mobile}, null,
            changeQuickRedirect, true, 5036, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // Thin wrapper over PackageUtil.callPhone; copyClipboard below wraps
        // PackageUtil.copyClipboard the same way.
        PackageUtil.callPhone(context, mobile);
    }

    public static void copyClipboard(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null,
            changeQuickRedirect, true, 5037, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        PackageUtil.copyClipboard(text);
    }

    public static void postnotification(@Param(desc = "", value = "context") Context context,
                                        @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5038, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            return;
        }
        String name = map.get("name");
        String message = map.get("message");
        String callback = map.get("callback");
        // The callback key is included only when non-empty. For example,
        // {"name":"n","message":"m"} posts a map with just name and message, and subscribers can
        // tell whether a reply is expected.
        if (!TextUtils.isEmpty(callback)) {
            Map<String, String> pamas = new HashMap<>();
            pamas.put("message", message);
            pamas.put("name", name);
            pamas.put("callback", callback);
            EventBusTool.post(new WebNotificationEvent(pamas));
        } else {
            Map<String, String> pamas = new HashMap<>();
            pamas.put("message", message);
            pamas.put("name", name);
            EventBusTool.post(new WebNotificationEvent(pamas));
        }
    }

    /**
     * @param context 上下文
     * @param params  {"channel":******}
     */
    public static void openUserFeedbackPage(@Param(desc = "", value = "context") Context context,
                                            @Param(desc = "", value = "params") String params) {
        if (PatchProxy.proxy(new Object[]{context, params}, null,
            changeQuickRedirect, true, 5039, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        Map<String, String> map = JsonUtils2.getData(params, new TypeToken<HashMap<String, String>>() {
        }.getType());
        // channel is appended unencoded, so "app" gives getFeedbackUrl() + "?channel=app". The
        // page opens through openAuthPage with the application context rather than the caller's.
        String channel = null;
        if (map != null) {
            channel = map.get("channel");
        }
        String url = getFeedbackUrl();
        if (!TextUtils.isEmpty(channel)) {
            url = url + "?channel=" + channel;
        }
        openAuthPage(EngineApplication.getInstance(), url);
    }

    /**
     * OCR银行卡扫描
     */
    public static void scanBankCard(final Context context,
                                    final WebView webView,
                                    final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, webView, params}, null, changeQuickRedirect, true, 5040, new Class[]{Context.class, WebView.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The OCR request is serialised to JSON and nested inside the face-SDK model's
        // businessJson, with the literal type codes passed through unchanged. The SDK environment
        // is "test" in debug builds and "product" otherwise.
        FaceSdkCommonModel faceSdkCommonModel = new FaceSdkCommonModel();
        faceSdkCommonModel.type = "2";
        OcrSdkCommonModel ocrSdkCommonModel = new OcrSdkCommonModel();
        ocrSdkCommonModel.type = "1";
        faceSdkCommonModel.businessJson = JsonUtils2.toJsonStr(ocrSdkCommonModel);
        String data = JsonUtils2.toJsonStr(faceSdkCommonModel);
        LFTToolSDK.getInstance().start(context, data, Logger.isDebug() ? "test" : "product", new FaceSdkCallBack() {
            @Override
            public void onFaceSdkResult(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5045, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e("ExportRouteMethod", "理房通OCR银行卡扫描结果为 === " + s);
                // Code "200" with data sends the data JSON as the single quoted argument to the
                // page callback, once that function exists. Code "1007" is ignored. Any other code
                // with a non-empty info is shown as a toast and reported, and an empty info does
                // nothing.
                if (!TextUtils.isEmpty(s)) {
                    final OcrBankCardResultBean bankCardBean = JsonUtils2.getData(s, OcrBankCardResultBean.class);
                    if (bankCardBean != null) {
                        if (TextUtils.equals(bankCardBean.code, "200")) {
                            if (bankCardBean.data != null) {
                                Logger.e("ExportRouteMethod", "OcrBankCardBean扫描结果 === " + bankCardBean.data);
                                if (params != null && !TextUtils.isEmpty(params.get("callback"))) {
                                    final String callback = params.get("callback");
                                    checkJsMethodExists(callback, webView, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5046, new Class[]{String.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if ("true".equals(value)) {
                                                List<String> jsonArray = new ArrayList<>();
                                                jsonArray.add(JsonUtils2.toJsonStr(bankCardBean.data));
                                                callJsCallbackWithList(webView, callback, jsonArray);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (!TextUtils.equals(bankCardBean.code, "1007")) { //code为 1007 的错误信息忽略不处理
                            if (!TextUtils.isEmpty(bankCardBean.info)) {
                                ToastUtil2.toast(bankCardBean.info);
                                // A separate map for the error report; inside this block it
                                // shadows the captured request params.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("失败code", bankCardBean.code);
                                params.put("失败原因", bankCardBean.info);
                                ErrorReporter.upload(ErrorReporter.EXCEPTION,
                                    "jinggong/ScanBankCardNo",
                                    "jinggong/ScanBankCardNo 调用理房通SDK - 银行卡扫描失败：",
                                    JsonUtils2.toJsonStr(params));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * OCR身份证扫描
     */
    public static void scanIdCard(final Context context,
                                  final WebView webView,
                                  final Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, webView, params}, null, changeQuickRedirect, true, 5041, new Class[]{Context.class, WebView.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Same flow as scanBankCard, but the OCR model carries type "0" and side 0, and results
        // are parsed as OcrIDCardResultBean.
        FaceSdkCommonModel faceSdkCommonModel = new FaceSdkCommonModel();
        faceSdkCommonModel.type = "2";
        System.out.println();
        OcrSdkCommonModel ocrSdkCommonModel = new OcrSdkCommonModel();
        ocrSdkCommonModel.type = "0";
        ocrSdkCommonModel.side = 0;
        faceSdkCommonModel.businessJson = JsonUtils2.toJsonStr(ocrSdkCommonModel);
        String data = JsonUtils2.toJsonStr(faceSdkCommonModel);

        LFTToolSDK.getInstance().start(context, data, Logger.isDebug() ? "test" : "product", new FaceSdkCallBack() {
            @Override
            public void onFaceSdkResult(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5047, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Logger.e("ExportRouteMethod", "理房通OCR身份证扫描结果为 === " + s);
                if (!TextUtils.isEmpty(s)) {
                    // The result handling matches scanBankCard: "200" with data calls the page,
                    // "1007" is ignored, and other codes with info are shown and reported.
                    final OcrIDCardResultBean idCardBean = JsonUtils2.getData(s, OcrIDCardResultBean.class);
                    if (idCardBean != null) {
                        if (TextUtils.equals(idCardBean.code, "200")) {
                            if (idCardBean.data != null) {
                                Logger.e("ExportRouteMethod", "OcrBankCardBean扫描结果 === " + idCardBean.data);
                                if (params != null && !TextUtils.isEmpty(params.get("callback"))) {
                                    final String callback = params.get("callback");
                                    checkJsMethodExists(callback, webView, new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String value) {
                                            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5048, new Class[]{String.class}, Void.TYPE).isSupported) {
                                                return;
                                            }
                                            if ("true".equals(value)) {
                                                List<String> jsonArray = new ArrayList<>();
                                                jsonArray.add(JsonUtils2.toJsonStr(idCardBean.data));
                                                callJsCallbackWithList(webView, callback, jsonArray);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (!TextUtils.equals(idCardBean.code, "1007")) { //code为 1007 的错误信息忽略不处理
                            if (!TextUtils.isEmpty(idCardBean.info)) {
                                ToastUtil2.toast(idCardBean.info);
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("失败code", idCardBean.code);
                                params.put("失败原因", idCardBean.info);
                                ErrorReporter.upload(ErrorReporter.EXCEPTION,
                                    "jinggong/ScanIDCardNo",
                                    "jinggong/ScanIDCardNo 调用理房通SDK - 身份证扫描失败：",
                                    JsonUtils2.toJsonStr(params));
                            }
                        }
                    }
                }
            }
        });
    }

    public static void openAuthPage(Context context, String scheme) {
        if (PatchProxy.proxy(new Object[]{context, scheme}, null,
            changeQuickRedirect, true, 5042, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        // The target is passed under the key "scheme" to the openpagewithlogin route. This is a
        // router call, so it does not re-enter dispatchScheme.
        Router.create(OPEN_PAGE_WITH_LOGIN)
            .with("context", context)
            .with("scheme", scheme)
            .call();
    }

    public static String getFeedbackUrl() {
        // Fixed route that openUserFeedbackPage extends with an optional channel query.
        return "beikejinggong://decorate/feedback";
    }
}
