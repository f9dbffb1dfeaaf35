/*
 * Prepares a WebView before it loads a URL. syncCookies writes session cookies into the shared
 * CookieManager for the URL's host, and getRequestHeaders builds the extra headers for the load.
 * Session values and the caller's extra cookie string are written only when isOwnDomain accepts
 * the host. A status bar height cookie goes to every host.
 */
package com.ke.libcore.base.support.browser;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.support.browser.session.BrowserSessionInfo;
import com.cydetec.common.dig.refer.ReferClient;
import com.cydetec.common.dig.refer.page.PageUICode;
import com.cydetec.common.utils.device.DeviceUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class BrowserCookieHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    /** The app's own hosts: the only ones that get the session and static data cookies. */
    public static boolean isOwnDomain(String host) {
        // Matches by suffix including the leading dot, so subdomains pass but a host equal to the
        // suffix without its dot does not. A null host is rejected.
        return host != null && (host.endsWith(".home-service.example") || host.endsWith(".realty-portal.example"));
    }

    public static void syncCookies(String url, String otherCookie) {
        if (PatchProxy.proxy(new Object[]{url, otherCookie}, null, changeQuickRedirect, true, 1406, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        CookieSyncManager syncManager = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, the CookieSyncManager is created before any cookie is written, and
            // its sync() at the end pushes the cookies to storage. On newer versions syncManager
            // stays null and no sync runs.
            syncManager = CookieSyncManager.createInstance(MyApplication.getInstance());
        }
        if (cookieManager == null) {
            return;
        }
        String domain = Uri.parse(url).getHost();
        // A URL with no host, such as a relative or malformed one, makes this return before any
        // cookie is set.
        if (TextUtils.isEmpty(domain)) {
            return;
        }

        // Session cookies and otherCookie (the page's static data, with the user's token) go only
        // to the app's own hosts. Other hosts get only the status bar cookie.
        boolean isOwnDomain = isOwnDomain(domain);
        cookieManager.setAcceptCookie(true);
        if (isOwnDomain) {
            //ssid
            if (!TextUtils.isEmpty(BrowserSessionInfo.getSSID())) {
                cookieManager.setCookie(domain, BrowserSessionInfo.getSSID());
            }
            //token
            if (!TextUtils.isEmpty(BrowserSessionInfo.getToken())) {
                cookieManager.setCookie(domain, BrowserSessionInfo.getToken());
            } else {
                // With no token, an empty-valued token cookie is still written, so a token cookie
                // of the same name left on this host is overwritten.
                cookieManager.setCookie(domain, "cydetec_token=");
            }
            //udid
            if (!TextUtils.isEmpty(BrowserSessionInfo.getUDID())) {
                cookieManager.setCookie(domain, BrowserSessionInfo.getUDID());
            }
            //uuid
            if (!TextUtils.isEmpty(BrowserSessionInfo.getUUID())) {
                cookieManager.setCookie(domain, BrowserSessionInfo.getUUID());
            }
        }
        // Converts pixels to dp by dividing by density, with the cast truncating, then adds 49.
        // For example, 80 px at density 3.0 gives 26.67, which truncates to 26, and the cookie
        // value is 75.
        int statusBarHeight = (int) (DeviceUtil.getStatusBarHeight(MyApplication.getInstance()) / MyApplication.getInstance().getResources().getDisplayMetrics().density);
        cookieManager.setCookie(domain, "Cydetec_StatusBar_Height=" + (statusBarHeight + 49));

        // The caller's extra cookie string is applied last and only for the app's own hosts, so it
        // can override a value set above under the same name.
        if (isOwnDomain && !TextUtils.isEmpty(otherCookie)) {
            cookieManager.setCookie(domain, otherCookie);
        }

        if (syncManager != null) {
            syncManager.sync();
        }

    }

    public static Map<String, String> getRequestHeaders() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1407, new Class[0], Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        Map<String, String> headers = new HashMap<>();
        // The referer header carries the UI code of the current analytics page. The environment
        // flag is added only when the test environment is selected in shared preferences.
        headers.put("X-CYDETEC-REFERER", ReferClient.getRefUICode(PageUICode.getDigUICode()));
        if (BaseSharedPreferences.isTestEnv()) {
            headers.put("X-Utopia-Env-Flag", "test");
        }
        return headers;
    }
}
