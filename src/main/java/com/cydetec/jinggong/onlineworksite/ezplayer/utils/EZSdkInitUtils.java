/*
 * Starts the video SDK from an EZSdkInitParams object and hands out its singleton. initSdk turns
 * on SDK logging only in debug builds, enables P2P and initialises the library with the app key.
 * Only then does it apply the access token and the server URLs, and each only when present.
 */
package com.cydetec.jinggong.onlineworksite.ezplayer.utils;

import android.app.Application;
import android.text.TextUtils;

import com.ke.libcore.base.support.constants.AppConstants;
import com.cydetec.jinggong.onlineworksite.ezplayer.EZSdkInitParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EzvizAPI;

public class EZSdkInitUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static EZOpenSDK getOpenSDK() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14034, new Class[0], EZOpenSDK.class);
        // A patch result, when supported, replaces the SDK singleton returned here.
        return patchProxyResult.isSupported ? (EZOpenSDK) patchProxyResult.result : EZOpenSDK.getInstance();
    }

    public static void initSdk(Application application, EZSdkInitParams params) {
        if (PatchProxy.proxy(new Object[]{application, params}, null, changeQuickRedirect, true, 14035, new Class[]{Application.class, EZSdkInitParams.class}, Void.TYPE).isSupported) {
            return;
        }
        if (AppConstants.IS_DEBUG) {
            EZOpenSDK.showSDKLog(true);
        }
        EZOpenSDK.enableP2P(true);
        // initLib runs before getInstance() is used below, so the instance exists when the token
        // is set.
        EZOpenSDK.initLib(application, params.appKey);
        // A null or empty token is skipped, and the SDK starts without one.
        if (!TextUtils.isEmpty(params.accessToken)) {
            EZOpenSDK.getInstance().setAccessToken(params.accessToken);
        }
        // Both server URLs are required; if either is null, the SDK's servers are left unchanged.
        if (params.openApiServer != null && params.openAuthApiServer != null) {
            EzvizAPI.getInstance().setServerUrl(params.openApiServer, params.openAuthApiServer);
        }
    }
}
