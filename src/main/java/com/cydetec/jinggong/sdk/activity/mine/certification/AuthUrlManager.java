/*
 * Fetches an authentication URL and token from the server, opens them in the BKJFWalletService
 * wallet, and routes the user onward according to the wallet's reply. getAuthUrl is asynchronous
 * and hands the raw response to an OnGetAuthUrlListener, whose implementer then passes the
 * AuthUrlBean to openWalletAuth or openFaceAuth. Both openers first install the bean's token and
 * the wallet extra info through WalletPayHelper, then open bean.url and parse the JSON string the
 * wallet returns on completion. openFaceAuth also installs a scheme handler that runs on-device
 * face authentication for the wallet and feeds its result back.
 */
package com.cydetec.jinggong.sdk.activity.mine.certification;

import android.app.Activity;
import android.text.TextUtils;

import com.renrevio.walletsdk.BKJFWalletService;
import com.renrevio.walletsdk.common.info.BKJFWalletRefreshTokenCallback;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.renrevio.walletsdk.common.listener.BKWalletCompletionHandlerListener;
import com.ke.libcore.base.support.pay.WalletPayHelper;
import com.ke.libcore.base.support.pay.FaceAuthHelper;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.net.bean.bkjf.BKJFResultBean;
import com.ke.libcore.base.support.net.bean.bkjf.BKJFSchemaBean;
import com.ke.libcore.base.support.net.bean.bkjf.LftResultBean;
import com.ke.libcore.base.support.net.bean.user.AuthUrlBean;
import com.ke.libcore.base.support.net.service.ApiService;
import com.ke.libcore.core.util.StringUtil2;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class AuthUrlManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "AuthUrlManager";

    public volatile static AuthUrlManager mInstance = null;

    /**
     * Lazily creates the shared instance with double-checked locking on the class; the volatile
     * mInstance keeps other threads from seeing a half-built object.
     */
    public static AuthUrlManager getInstance() {
        // If changeQuickRedirect handles this call, its result replaces the body; every method and
        // callback in this class opens with the same guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17055, new Class[0], AuthUrlManager.class);
        if (result.isSupported) {
            return (AuthUrlManager) result.result;
        }

        if (mInstance == null) {
            synchronized (AuthUrlManager.class) {
                if (mInstance == null) {
                    mInstance = new AuthUrlManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Asks ApiService for the URL of authType, sending the logged-in user's ucid and phone from
     * LoginManager; it returns at once and reports later on the network callback.
     */
    public void getAuthUrl(String authType, final OnGetAuthUrlListener listener) {
        if (PatchProxy.proxy(new Object[]{authType, listener}, this, changeQuickRedirect, false, 17056, new Class[]{String.class, OnGetAuthUrlListener.class}, Void.TYPE).isSupported) {
            return;
        }

        RetrofitFactory.createRetrofitService(ApiService.class)
                .getAuthUrl(authType, LoginManager.getInstance().getUcid(), LoginManager.getInstance().getPhone())
                .enqueue(new LinkCallbackAdapter<BaseResultDataInfo<AuthUrlBean>>() {
                    @Override
                    public void onResponse(BaseResultDataInfo<AuthUrlBean> bean, Throwable throwable, LinkCall call) {
                        if (PatchProxy.proxy(new Object[]{bean, throwable, call}, this, changeQuickRedirect, false, 17059, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Only the bean is forwarded and the throwable is dropped, so callers must
                        // treat a null bean as failure, as CertificationActivity does; a null
                        // listener simply discards the reply.
                        if (listener != null) {
                            listener.onGetAuthUrl(bean);
                        }
                    }
                });
    }

    /**
     * Opens the wallet at bean.url; bean must be non-null because its token and url are read
     * directly, and source decides whether the certification home page is opened afterwards.
     */
    public void openWalletAuth(AuthUrlBean bean, final String source, final Activity context) {
        if (PatchProxy.proxy(new Object[]{bean, source, context}, this, changeQuickRedirect, false, 17057, new Class[]{AuthUrlBean.class, String.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Runs before openWalletWithSchemeUrl so the wallet is opened with this bean's token and
        // the extra info already set.
        WalletPayHelper.setTokenWithFailureCallback(bean.token, new WalletPayHelper.TokenFailureCallback() {
            @Override
            public void onTokenFailure(BKJFWalletRefreshTokenCallback callback) {

            }
        });

        WalletPayHelper.setupWalletExtraInfo();

        BKJFWalletService.getInstance().openWalletWithSchemeUrl(context, bean.url, new BKCompletionListener() {

            @Override
            public void walletCompletionCallBack(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17060, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // Success needs a non-empty reply whose parsed code is "1" and whose data.result
                // is "success"; a null parse result, null data or any other value leaves the user
                // where they are.
                if (!TextUtils.isEmpty(s)) {
                    final BKJFResultBean result = JsonUtils2.getData(s, BKJFResultBean.class);
                    if (result != null && TextUtils.equals(result.getCode(), "1") && result.getData() != null && TextUtils.equals("success", result.getData().getResult())) {
                        // For source "signlist" nothing opens; for any other source, null
                        // included, the certification home route opens with isQuery "true" and the
                        // same source.
                        if (!TextUtils.equals(source, "signlist")) {
                            Router.create("beikejinggong://decorate/certification/home")
                                    .with("isQuery", "true")
                                    .with("source", source)
                                    .navigate(context);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same setup as openWalletAuth, but on completion it opens the certification result page, and
     * it lets the wallet call back into face authentication; contractId and returnUrl are only
     * carried through to that page.
     */
    public void openFaceAuth(AuthUrlBean bean, final String source, final String contractId, final String returnUrl, final Activity context) {
        if (PatchProxy.proxy(new Object[]{bean, source, contractId, returnUrl, context}, this, changeQuickRedirect, false, 17058, new Class[]{AuthUrlBean.class, String.class, String.class, String.class, Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        WalletPayHelper.setTokenWithFailureCallback(bean.token, new WalletPayHelper.TokenFailureCallback() {
            @Override
            public void onTokenFailure(BKJFWalletRefreshTokenCallback callback) {

            }
        });

        WalletPayHelper.setupWalletExtraInfo();

        BKJFWalletService.getInstance().openWalletWithSchemeUrl(context, bean.url, new BKCompletionListener() {
            @Override
            public void walletCompletionCallBack(String s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17061, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                Logger.e(TAG, "理房通result = " + s);
                if (!TextUtils.isEmpty(s)) {
                    final LftResultBean result = JsonUtils2.getData(s, LftResultBean.class);
                    // Only data.status "30" opens the result page; a null parse, null data or any
                    // other status, for example "20", leaves the wallet reply unused apart from
                    // the log line.
                    if (result != null && result.data != null && TextUtils.equals(result.data.status, "30")) {
                        //跳转实名认证结果页面
                        Router.create("beikejinggong://decorate/certification/result")
                                .with("source", source)
                                .with("contractId", contractId)
                                .with("returnUrl", returnUrl)
                                .navigate(context);
                    }
                }
            }
        });
        // A new handler is registered on every openFaceAuth call; it turns a scheme request from
        // the wallet into a face authentication run and answers through bkListener.
        WalletPayHelper.registerSchemeHandler(new WalletPayHelper.SchemeHandler() {
            @Override
            public void onSchemaHandle(String schemeInfo, final BKWalletCompletionHandlerListener bkListener) {

                if (PatchProxy.proxy(new Object[]{schemeInfo, bkListener}, this, changeQuickRedirect, false, 17062, new Class[]{String.class, BKWalletCompletionHandlerListener.class}, Void.TYPE).isSupported) {
                    return;
                }

                Logger.e(TAG, "贝壳金服schemeInfo = " + schemeInfo);
                BKJFSchemaBean schema = JsonUtils2.getData(schemeInfo, BKJFSchemaBean.class);
                if (schema != null) {
                    // The scheme is split into query parameters and only the jsonStr value is
                    // used; a null schema, a null map or an empty jsonStr ends the handler without
                    // calling bkListener.
                    Map<String, String> map = StringUtil2.parseParams(schema.getScheme());
                    if (map != null) {
                        String jsonStr = map.get("jsonStr");
                        if (!TextUtils.isEmpty(jsonStr)) {
                            Logger.e(TAG, "贝壳金服jsonStr = " + jsonStr);
                            FaceAuthHelper.startFaceAuth(context, jsonStr, new FaceAuthHelper.FaceAuthCallback() {

                                @Override
                                public void onFaceAuthResult(String s) {
                                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 17063, new Class[]{String.class}, Void.TYPE).isSupported) {
                                        return;
                                    }

                                    Logger.e(TAG, "理房通result = " + s);
                                    // Passing the face authentication result string back through
                                    // bkListener completes the wallet's scheme request with that
                                    // raw value.
                                    bkListener.schemeHandlerCallBack(s);
                                }
                            });
                        }
                    }
                }
            }
        });
    }


    /**
     * Receives the response from getAuthUrl, which may be null or unsuccessful, so the implementer
     * must check the bean, isSuccess and data itself.
     */
    public interface OnGetAuthUrlListener {

        void onGetAuthUrl(BaseResultDataInfo<AuthUrlBean> bean);

    }

}
