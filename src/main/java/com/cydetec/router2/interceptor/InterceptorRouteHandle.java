/*
 * Forms the first link of the routing chain, letting registered interceptors claim a request
 * before later handles see it. Each routing method runs intercept with a context taken from its
 * argument and delegates to mNext only when no interceptor claimed the request. getFragment does
 * this only when RouterEnv enables it, and findMethodTarget never does. intercept walks
 * RouteTableLoader's interceptor table, creates a fresh interceptor for each entry and stops at
 * the first that returns true.
 */
package com.cydetec.router2.interceptor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.AbsRequestHandle;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.RouteTableLoader;
import com.cydetec.router2.RouterEnv;
import com.cydetec.router2.util.RouterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class InterceptorRouteHandle extends AbsRequestHandle {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RouteTableHubInterceptor";

    public InterceptorRouteHandle(RouteRequest request) {
        super(request);
    }

    @Override
    public Object getFragment(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21544, new Class[]{Context.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        //仅在开启 beInterceptFragment 时才对 getFragment 进行拦截
        return RouterEnv.instance().beInterceptFragment && intercept(context, mRequest) ? null : mNext.getFragment(context);
    }

    @Override
    public boolean navigate(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21545, new Class[]{Context.class}, Boolean.TYPE);
        // Returns true when an interceptor claims the request, so callers see an intercepted
        // navigation as handled rather than failed.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : intercept(context, mRequest) || mNext.navigate(context);
    }

    @Override
    public boolean navigate(Fragment frg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frg}, this, changeQuickRedirect, false, 21546, new Class[]{Fragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Prefers the hosting activity and falls back to the fragment's own context; frg must be
        // non-null, which RouterImpl checks before calling.
        Context activity = frg.getActivity();
        if (activity == null) activity = frg.getContext();
        return intercept(activity, mRequest) || mNext.navigate(frg);
    }

    @Override
    public boolean navigate(android.app.Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 21547, new Class[]{android.app.Fragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // No fallback here: a platform fragment with no activity gives null, which is passed to
        // interceptors as is.
        Activity activity = fragment.getActivity();
        return intercept(activity, mRequest) || mNext.navigate(fragment);
    }

    @Override
    public Object call() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21548, new Class[0], Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Calls have no context, so interceptors receive null; an intercepted call yields null,
        // the same value as a missing target.
        return !intercept(null, mRequest) ? mNext.call() : null;
    }

    @Override
    public boolean findMethodTarget() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21549, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return mNext.findMethodTarget();
    }

    private boolean intercept(Context context, RouteRequest request) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, request}, this, changeQuickRedirect, false, 21550, new Class[]{Context.class, RouteRequest.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // An empty or null URI skips the table entirely, so such requests are never intercepted.
        if (TextUtils.isEmpty(request.mUri)) {
            return false;
        }
        String uri ;
        Class<? extends IRouteInterceptor> interceptor;
        // Entries are tried in the map's iteration order; since match accepts every pattern, each
        // interceptor in turn sees the request until one returns true.
        for (Map.Entry pair : RouteTableLoader.interceptorTable.entrySet()) {
            uri = (String) pair.getKey();
            interceptor = (Class) pair.getValue();
            if (match(request.mUri, uri) && intercept(context, request, interceptor)) {
                return true;
            }
        }
        return false;
    }

    private boolean intercept(Context context, RouteRequest request, Class<? extends IRouteInterceptor> interceptor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, request, interceptor}, this, changeQuickRedirect, false, 21551, new Class[]{Context.class, RouteRequest.class, Class.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (interceptor != null) {
                // A new instance is built through the public no-arg constructor on every check, so
                // instance fields do not carry over between requests.
                return interceptor.getConstructor().newInstance().intercept(context, request);
            }
        } catch (Throwable t) {
            RouterLog.release_w(t, TAG);
            KeLog.release(3, 3, "Router", TAG + t.toString());
        }
        return false;
    }

    // 每个拦截器都参与匹配
    private boolean match(String uri, String pattern) {
        return true;
    }
}
