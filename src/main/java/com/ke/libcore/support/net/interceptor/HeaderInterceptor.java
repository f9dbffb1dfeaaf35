/*
 * OkHttp interceptor that adds a set of client headers to each request passing through it, then
 * hands the rebuilt request down the chain. intercept copies every entry of a map that
 * createParams builds fresh on each call. The map gathers device, app version, channel, location,
 * network, city, token, user-agent and environment values at send time. Location values go through
 * getSafeLocationValue, so null, zero or exponent-style doubles are sent as "0". Each method first
 * asks the Robust PatchProxy whether an installed patch replaces it.
 */
package com.ke.libcore.support.net.interceptor;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.core.util.ChannelUtil;
import com.ke.libcore.core.util.NetworkUtil2;
import com.ke.libcore.core.util.PackageUtil;
import com.ke.libcore.support.location.LocationManager;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.router2.Router;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String X_UTOPIA_ENV_FLAG = "X-Utopia-Env-Flag";

    /***引荐来源 自定义header*/
    public static final String CYDETEC_REFERER = "X-CYDETEC-REFERER";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // When an installed patch reports isSupported, its result is returned for the whole method
        // and the header logic below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 4807, new Class[]{Chain.class}, Response.class);
        if (result.isSupported) {
            return (Response) result.result;
        }

        Request.Builder builder = chain.request().newBuilder();
        for (Map.Entry<String, String> entry : createParams().entrySet()) {
            if (entry == null) {
                continue;
            }
            // addHeader appends rather than replaces, so a header the caller already set, such as
            // User-Agent, can end up present twice on the request.
            builder.addHeader(entry.getKey(), entry.getValue());
        }

        return chain.proceed(builder.build());
    }

    private Map<String, String> createParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4808, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }

        // Because the map is rebuilt per request, the token, location and network type always
        // reflect the state at send time.
        Map<String, String> params = new HashMap<>();
        params.put("Cydetec-Device-Id", DeviceUtil.getDeviceID(EngineApplication.getInstance()));
        params.put("isHarmonyOS", PackageUtil.isHarmonyOS() ? "1" : "0");
        params.put("ljduid", BaseSharedPreferences.getSmId());
        params.put("Cydetec-Version", PackageUtil.getAppVersionName(EngineApplication.getInstance()) == null ? "" : PackageUtil.getAppVersionName(EngineApplication.getInstance()));
        params.put("Cydetec-Version-Code", PackageUtil.getAppVersionCode(EngineApplication.getInstance()) + "");
        params.put("Cydetec-Channel", ChannelUtil.getChannel(EngineApplication.getInstance()));
        params.put("lat", getSafeLocationValue(LocationManager.getInstance().getLatitude()));
        params.put("lng", getSafeLocationValue(LocationManager.getInstance().getLongitude()));
        params.put("X-Network-Type", NetworkUtil2.getNetworkState(EngineApplication.getInstance()));
        params.put("Cydetec-City-Id", LocationManager.getInstance().getCityCode());
        // Token and user-agent come from router method calls under the current schema.
        // String.valueOf turns a null reply into the text "null" rather than failing.
        params.put("Cydetec-Access-Token", String.valueOf(Router.create(AppConfig.getCurrentSchemaFull() + "method/gettoken").call()));
        params.put("User-Agent", String.valueOf(Router.create(AppConfig.getCurrentSchemaFull() + "method/getuseragent").call()));
        params.put(X_UTOPIA_ENV_FLAG, BaseSharedPreferences.isTestEnv() ? "test" : "");
        return params;
    }

    private String getSafeLocationValue(Double d) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, 4809, new Class[]{Double.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        // Null, zero and any value whose decimal text uses exponent notation all collapse to "0".
        // For example, 0.00001 prints as "1.0E-5" and is sent as "0", while 31.2304 is sent
        // unchanged.
        if (d == null || PackageUtil.compareDouble(d.doubleValue(), 0.0d) == 0 || String.valueOf(d).contains("E")) {
            return "0";
        }
        return String.valueOf(d);
    }
}
