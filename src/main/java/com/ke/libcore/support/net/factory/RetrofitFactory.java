/*
 * Keeps one static RetrofitDelegate and creates Retrofit service implementations from it. init
 * installs a delegate; when none is set at the first createRetrofitService call,
 * RetrofitDelegate.create supplies one, and a later init replaces it for the calls that follow.
 */
package com.ke.libcore.support.net.factory;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Retrofit工厂，用于创建网络请求服务
 */
public class RetrofitFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile RetrofitDelegate sRetrofitDelegate;

    /**
     * Passing null makes the next createRetrofitService build a new delegate.
     */
    public static void init(RetrofitDelegate faceNet) {
        sRetrofitDelegate = faceNet;
    }

    public static <S> S createRetrofitService(Class<S> cls) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{cls}, null, changeQuickRedirect, true, 4806, new Class[]{Class.class}, Object.class);
        if (patchProxyResult.isSupported) {
            return (S) patchProxyResult.result;
        }
        if (sRetrofitDelegate == null) {
            sRetrofitDelegate = RetrofitDelegate.create();
        }
        return sRetrofitDelegate.getRetrofit().create(cls);
    }

}
