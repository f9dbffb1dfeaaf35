/*
 * Sends batches of tracking items to the dig server through one shared DigHomeSendApiClient. The
 * static block builds that client once, when the class is first used, with a HeaderInterceptor and
 * a DigConfig whose server comes from AppConfig. DigEvent calls postItems from its worker thread
 * with a one-item list. Results go to a callback whose methods are empty, so a failed send is
 * neither retried nor reported.
 */
package com.ke.libcore.support.dig;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.support.net.interceptor.HeaderInterceptor;
import com.cydetec.common.dig.DigCallBack;
import com.cydetec.common.dig.DigConfig;
import com.cydetec.common.dig.DigHomeSendApiClient;
import com.cydetec.common.dig.DigParams;
import com.cydetec.common.dig.DigPostItemData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

public class DigReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned only in the static block below, so every post shares its interceptors and config.
     */
    private static DigHomeSendApiClient digClient;

    private static DigCallBack callBack = new DigCallBack() {
        @Override
        public void success() {

        }

        @Override
        public void error(Throwable e) {
        }
    };

    static {
        List<Interceptor> list = new ArrayList<>();
        list.add(new HeaderInterceptor());
        DigConfig digConfig = new DigConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String getServerType() {
                // Unless a Robust patch supplies a value, AppConfig.getDigUrl() is read each time
                // the client asks for the server type.
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4325, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return AppConfig.getDigUrl();
            }

            @Override
            public boolean isPrintLogCat() {
                return true;
            }
        };
        digClient = new DigHomeSendApiClient(EngineApplication.getInstance(), list, digConfig);
    }

    public static void postItems(List<DigPostItemData> digPostItemDatas, DigParams params) {
        if (PatchProxy.proxy(new Object[]{digPostItemDatas, params}, null, changeQuickRedirect, true, 4324, new Class[]{List.class, DigParams.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list or null params return here, before reaching the client, with no error
        // raised.
        if (digPostItemDatas == null || params == null) {
            return;
        }
        digClient.postMethod(digPostItemDatas, callBack, params);
    }
}
