/*
 * Routes one URI request through a fixed chain of request handles and reports each outcome to the
 * global route listener. Each instance builds the chain once. Each public routing method checks
 * its argument, hands the work to the head of the chain and logs start and end. When RouterEnv has
 * a listener set, it also passes the success flag, URI and request to that listener.
 */
package com.cydetec.router2;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.interceptor.InterceptorRouteHandle;
import com.cydetec.router2.plugin.CloudPluginRouteHandle;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.cydetec.router2.plugin.PluginRouteRequestHandle;
import com.cydetec.router2.util.RouterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @see AbsRouter
 */
public class RouterImpl extends AbsRouter {
    /**
     * Patch hook read by every PatchProxy.proxy call below; when the proxy reports isSupported,
     * its result is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "RouterImpl";

    /**
     * Java runs this initializer after super(uri) returns, so createLinkedHandle sees whatever
     * mRequest the AbsRouter constructor left; the chain is built once and reused by every routing
     * call on this instance.
     */
    private final AbsRequestHandle mRequestHandle = createLinkedHandle();

    RouterImpl(String uri) {
        super(uri);
    }

    /**
     * Delegates field injection for obj to RouteRequestHandle, the same handle type used for the
     * route-table step of the chain.
     */
    static void injectParams(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 21535, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        RouteRequestHandle.injectParams(obj);
    }

    /**
     * 拦截->云插件->本地映射表->插件->空处理
     */
    private AbsRequestHandle createLinkedHandle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21536, new Class[0], AbsRequestHandle.class);
        if (proxy.isSupported) {
            return (AbsRequestHandle) proxy.result;
        }
        InterceptorRouteHandle interceptorRouteHandle = new InterceptorRouteHandle(mRequest);
        CloudPluginRouteHandle cloudPluginRouteHandle = new CloudPluginRouteHandle(mRequest);
        RouteRequestHandle routeTableHandle = new RouteRequestHandle(mRequest);
        PluginRouteRequestHandle pluginRouteRequestHandle = new PluginRouteRequestHandle(mRequest);

        // Link order sets precedence: an interceptor that claims a navigation returns true before
        // the cloud plugin, route table or plugin handles are consulted.
        interceptorRouteHandle.mNext = cloudPluginRouteHandle;
        cloudPluginRouteHandle.mNext = routeTableHandle;
        routeTableHandle.mNext = pluginRouteRequestHandle;
        // The empty handle closes the chain so the plugin handle always has a non-null mNext to
        // pass to.
        pluginRouteRequestHandle.mNext = new AbsRequestHandle.EmptyRequestHandle(this.mRequest);
        return interceptorRouteHandle;
    }

    /*
    ####################################################################################################################
     *#                                               路由方法                                                           #
    ####################################################################################################################
     */

    @Override
    public Object getFragment(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21537, new Class[]{Context.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        // Fragment lookups report through onCallMethodResult, not the navigate callback, and
        // success means only that the chain returned a non-null object.
        boolean isSuccess = false;
        IGlobalRouteListener globalRouteListener = RouterEnv.instance().mGlobalRouteListener;
        // A null context returns null at once without touching the chain, still telling the
        // listener the lookup failed.
        if (context == null) {
            if (globalRouteListener != null) {
                globalRouteListener.onCallMethodResult(false, mRequest.mUri, mRequest);
            }
            return null;
        }
        RouterLog.i(TAG, "getFragment start ->", mRequest.mUri);
        System.nanoTime();
        // If RouterEnv's beInterceptFragment is on and an interceptor claims the request, this is
        // null and is reported as a failure.
        Object resultObj = mRequestHandle.getFragment(context);
        KeLog.release(1, 3, "Router", "getFragment end -> " + mRequest.mUri);
        if (globalRouteListener != null) {
            if (resultObj != null) {
                isSuccess = true;
            }
            globalRouteListener.onCallMethodResult(isSuccess, mRequest.mUri, mRequest);
        }
        return resultObj;
    }

    @Override
    public boolean navigate(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21538, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The listener is read once from the RouterEnv singleton and used for both the early
        // failure report and the final result.
        IGlobalRouteListener globalRouteListener = RouterEnv.instance().mGlobalRouteListener;
        if (context == null) {
            if (globalRouteListener != null) {
                globalRouteListener.onNavigatePageResult(false, mRequest.mUri, mRequest);
            }
            return false;
        }
        RouterLog.i(TAG, "navigate start ->", mRequest.mUri);
        System.nanoTime();
        // The flag comes straight from the chain, so an interceptor that claims the request yields
        // true and is reported as success, the same as a real navigation.
        boolean isSuccess = mRequestHandle.navigate(context);

        KeLog.release(1, 3, "Router", "navigate end -> " + mRequest.mUri);
        if (globalRouteListener != null) {
            globalRouteListener.onNavigatePageResult(isSuccess, mRequest.mUri, mRequest);
        }
        return isSuccess;
    }

    @Override
    public boolean navigate(Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 21539, new Class[]{Fragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IGlobalRouteListener globalRouteListener = RouterEnv.instance().mGlobalRouteListener;
        // The null check matters beyond reporting: InterceptorRouteHandle dereferences the
        // fragment to find its activity.
        if (fragment == null) {
            if (globalRouteListener != null) {
                globalRouteListener.onNavigatePageResult(false, mRequest.mUri, mRequest);
            }
            return false;
        }
        RouterLog.i(TAG, "navigate start ->", mRequest.mUri);
        System.nanoTime();
        boolean isSuccess = mRequestHandle.navigate(fragment);

        KeLog.release(1, 3, "Router", "navigate end -> " + mRequest.mUri);
        if (globalRouteListener != null) {
            globalRouteListener.onNavigatePageResult(isSuccess, mRequest.mUri, mRequest);
        }
        return isSuccess;
    }

    @Override
    public boolean navigate(android.app.Fragment frg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{frg}, this, changeQuickRedirect, false, 21540, new Class[]{android.app.Fragment.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        IGlobalRouteListener globalRouteListener = RouterEnv.instance().mGlobalRouteListener;
        // After this check a fragment with no activity still reaches the chain, and interceptors
        // then receive a null context.
        if (frg == null) {
            if (globalRouteListener != null) {
                globalRouteListener.onNavigatePageResult(false, mRequest.mUri, mRequest);
            }
            return false;
        }
        RouterLog.i(TAG, "navigate start ->", mRequest.mUri);
        System.nanoTime();
        boolean isSuccess = mRequestHandle.navigate(frg);

        KeLog.release(1, 3, "Router", "navigate end -> " + mRequest.mUri);
        if (globalRouteListener != null) {
            globalRouteListener.onNavigatePageResult(isSuccess, mRequest.mUri, mRequest);
        }
        return isSuccess;
    }

    @Override
    public Object call() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21541, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // There is no argument to check, so the chain always runs; interceptors get a null context
        // for calls.
        RouterLog.i(TAG, "call start ->", mRequest.mUri);
        System.nanoTime();
        Object result = mRequestHandle.call();
        KeLog.release(1, 3, "Router", "call end -> " + mRequest.mUri);
        IGlobalRouteListener globalRouteListener = RouterEnv.instance().mGlobalRouteListener;
        if (globalRouteListener != null) {
            // A target that returns null is reported as unsuccessful, since success here is judged
            // only by a non-null result.
            globalRouteListener.onCallMethodResult(result != null, mRequest.mUri, mRequest);
        }
        return result;
    }

    @Override
    public boolean findMethodTarget() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21542, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A null URI answers false without consulting the chain, and the listener is not notified
        // on any path of this method.
        if (mRequest.mUri == null) {
            return false;
        }
        return mRequestHandle.findMethodTarget();
    }

}
