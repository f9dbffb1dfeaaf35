/*
 * Opens the wallet SDK's cashier for an order and wires the wallet's token and scheme callbacks
 * back into the app. pay stores the order's access token and a map of client details in the wallet
 * config store. It then builds a cashier URL from the order number and asks the wallet service to
 * open it. A static scheme handler, set through registerSchemeHandler, receives the scheme strings
 * the wallet sends back. Token failures reach the app only through setTokenWithFailureCallback.
 */
package com.ke.libcore.base.support.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.renrevio.walletsdk.BKJFWalletService;
import com.renrevio.walletsdk.common.info.BKJFWalletConfigStore;
import com.renrevio.walletsdk.common.info.BKJFWalletRefreshTokenCallback;
import com.renrevio.walletsdk.common.info.BKJFWalletStatusCallback;
import com.renrevio.walletsdk.common.listener.BKCompletionListener;
import com.renrevio.walletsdk.common.listener.BKSchemeHandlerListener;
import com.renrevio.walletsdk.common.listener.BKWalletCompletionHandlerListener;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.net.bean.pay.SdkPayBean;
import com.ke.libcore.base.support.route.AppRoute;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.support.location.LocationManager;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 钱包支付助手
 */
public class WalletPayHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last handler given to registerSchemeHandler. Until that method is called it stays
     * null, and the listener openWallet registers then drops every scheme.
     */
    private static SchemeHandler sSchemeHandler;

    /**
     * 支付
     *
     * @param activity
     * @param payBean
     */
    public static void pay(Activity activity, SdkPayBean payBean, BKCompletionListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, payBean, callback}, null, changeQuickRedirect, true, 1375, new Class[]{Activity.class, SdkPayBean.class, BKCompletionListener.class}, Void.TYPE).isSupported) return;
        // A null activity or bean makes the call a silent no-op: no token is stored and the
        // callback is never invoked.
        if (activity != null && payBean != null) {
            // 替换token
            BKJFWalletConfigStore.getInstance(EngineApplication.getInstance()).setWalletToken(payBean.accessToken);
            // Extra info is rebuilt on each payment, so the city code is read at pay time rather
            // than cached.
            setupWalletExtraInfo();

            openWallet(activity, payBean, callback);
        }
    }

    /**
     * 重新设置token
     *
     * @param token
     */
    public static void setTokenWithFailureCallback(String token, TokenFailureCallback failureCallback) {
        if (PatchProxy.proxy(new Object[]{token, failureCallback}, null, changeQuickRedirect, true, 1376, new Class[]{String.class, TokenFailureCallback.class}, Void.TYPE).isSupported) return;
        // The SDK's refresh-token callback object is handed to failureCallback unchanged. A null
        // failureCallback leaves token failures unhandled.
        BKJFWalletConfigStore.getInstance(EngineApplication.getInstance()).setWalletToken(token, new BKJFWalletStatusCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void isTokenFailure(BKJFWalletRefreshTokenCallback bkjfWalletRefreshTokenCallback) {
                if (PatchProxy.proxy(new Object[]{bkjfWalletRefreshTokenCallback}, this, changeQuickRedirect, false, 1381, new Class[]{BKJFWalletRefreshTokenCallback.class}, Void.TYPE).isSupported) return;
                if (failureCallback != null) {
                    failureCallback.onTokenFailure(bkjfWalletRefreshTokenCallback);
                }
            }
        });
    }

    public static void setupWalletExtraInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1377, new Class[0], Void.TYPE).isSupported) return;
        // The map has four entries: a fixed client type, the app route's full scheme prefix, this
        // device's id and the current city code.
        Map<String, Object> extra = new HashMap<>();
        extra.put("clientType", "BKZX");
        extra.put("schemePre", AppRoute.SCHEME_FULL);
        extra.put("appDeviceId", DeviceUtil.getDeviceID(EngineApplication.getInstance()));
        extra.put("city", LocationManager.getInstance().getCityCode());
        BKJFWalletConfigStore.getInstance(EngineApplication.getInstance()).setupExtraInfo(extra);
    }

    /**
     * 打开钱包
     *
     * @param activity
     * @param payBean
     */
    private static void openWallet(Activity activity, SdkPayBean payBean, BKCompletionListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, payBean, callback}, null, changeQuickRedirect, true, 1378, new Class[]{Activity.class, SdkPayBean.class, BKCompletionListener.class}, Void.TYPE).isSupported) return;
        // This uses the same null guard as pay. Inside, the last registered scheme handler is
        // registered again.
        if (activity != null && payBean != null) {

            // schemeHandler 从钱包跳转到app哪一个页面
            registerSchemeHandler(sSchemeHandler);
            // url，从app跳转到钱包的哪一个
            String url = buildCashierUrl(payBean.cashierOrderNo);
            BKJFWalletService.getInstance().openWalletWithSchemeUrl(activity, url, callback);
        }
    }

    /**
     * SchemeHandler
     *
     * @param handler
     */
    public static void registerSchemeHandler(final SchemeHandler handler) {
        if (PatchProxy.proxy(new Object[]{handler}, null, changeQuickRedirect, true, 1379, new Class[]{SchemeHandler.class}, Void.TYPE).isSupported) return;
        sSchemeHandler = handler;
        // Each call registers a new listener that captures this call's handler parameter, not the
        // static field.
        BKJFWalletService.getInstance().openSchemeWithCompletionHandler(new BKSchemeHandlerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void schemeHandler(String s, BKWalletCompletionHandlerListener bkWalletCompletionHandlerListener) {
                if (PatchProxy.proxy(new Object[]{s, bkWalletCompletionHandlerListener}, this, changeQuickRedirect, false, 1382, new Class[]{String.class, BKWalletCompletionHandlerListener.class}, Void.TYPE).isSupported) return;
                // Null or empty scheme strings are dropped before reaching the handler. Every
                // scheme is dropped when the handler is null.
                if (TextUtils.isEmpty(s)) return;
                if (handler != null) {
                    handler.onSchemaHandle(s, bkWalletCompletionHandlerListener);
                }
            }
        });
    }


    /**
     * Builds a wallet deep link with two URL-encoded query values: the route name, and a JSON
     * object holding the order id and navigation type. For orderNo 123, the data value encodes a
     * JSON object with orderId 123 and navType WALLET. Its braces, quotes, colons and commas
     * become percent escapes such as %7B and %22, and the key order follows the HashMap.
     */
    private static String buildCashierUrl(String orderNo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{orderNo}, null, changeQuickRedirect, true, 1380, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) return (String) patchProxyResult.result;
        StringBuffer sb = new StringBuffer();
        sb.append("WalletSDK://bkjf?url=");
        try {
            // UTF-8 is a charset every Java platform supports, so this encoding does not fail in
            // practice. If it did, the segment would be left out and only the stack trace printed.
            sb.append(URLEncoder.encode("walletCashierPay", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        sb.append("&data=");
        Map<String, Object> params = new HashMap<>();
        // A null orderNo is still put in the map, and how it is written depends on JsonUtils2.
        params.put("orderId", orderNo);
        params.put("navType", "WALLET");
        try {
            sb.append(URLEncoder.encode(JsonUtils2.toJsonStr(params), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public interface SchemeHandler {
        /**
         * Receives each non-empty scheme string from the wallet, along with the wallet's
         * completion listener object.
         */
        void onSchemaHandle(String url, BKWalletCompletionHandlerListener completion);
    }

    public interface TokenFailureCallback {
        void onTokenFailure(BKJFWalletRefreshTokenCallback completion);
    }

}
