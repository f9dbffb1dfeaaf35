/*
 * Base builder for a route: the constructor turns a URI string into a RouteRequest and copies its
 * query parameters into a Bundle. The fluent methods then add extras, flags, data, type, action
 * and animations to that same request and return this, so calls can be chained. Every with(key,
 * value) overload funnels into withInnerMethod, which drops null values and stores the rest in the
 * request's parameter map. Most methods first give a Robust patch the chance to take over through
 * PatchProxy. Subclasses supply the IRouter methods that act on the finished request.
 */
package com.cydetec.router2;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.cydetec.router2.util.CustomerErrorUtil;
import com.cydetec.router2.util.RouterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class AbsRouter implements IRouter {
    private static final String TAG = "AbsRouter";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single request every builder call mutates; it is created in the constructor and never
     * replaced.
     */
    RouteRequest mRequest;

    /**
     * parseParams runs inside the constructor, so a subclass override of it would run before the
     * subclass's own field initializers have executed.
     */
    public AbsRouter(String uri) {
        this.mRequest = new RouteRequest(uri);
        parseParams(uri);
    }

    public void parseParams(String uri) {
        Set<String> queryNames;
        // A patched call or a null URI leaves the request with no query Bundle.
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 21467, new Class[]{String.class}, Void.TYPE).isSupported || uri == null) {
            return;
        }
        Uri parsedUri = Uri.parse(uri);
        Bundle bundle = new Bundle();
        // Android's Uri throws for opaque URIs such as "mailto:x", because it can only read query
        // names from hierarchical URIs; the catch turns that into "no parameters".
        try {
            queryNames = parsedUri.getQueryParameterNames();
        } catch (Exception e) {
            CustomerErrorUtil.simpleUpload("uriParseParamsFailure", TAG, "Uri = " + uri, e);
            KeLog.release(3, 3, "Router", "uriParseParamsFailureAbsRouterUri = " + uri + e);
            // The failure is also reported to the global listener when one is registered, along
            // with the request's URI, so the error reaches app-level handling and not only the
            // log.
            IGlobalRouteListener iGlobalRouteListener = RouterEnv.instance().mGlobalRouteListener;
            if (iGlobalRouteListener != null) {
                iGlobalRouteListener.onRouterThrowable(e, this.mRequest.mUri, this.mRequest);
            }
            queryNames = null;
        }
        // setBundle is skipped when there is nothing to copy, so an empty Bundle is never set.
        if (queryNames == null || queryNames.size() == 0) {
            return;
        }
        for (String key : queryNames) {
            List<String> queryParameters = parsedUri.getQueryParameters(key);
            // A key that repeats becomes a String array and a single value stays a String, so
            // readers must know which type to ask for; a name with an empty value list is skipped.
            if (queryParameters.size() > 1) {
                bundle.putStringArray(key, (String[]) queryParameters.toArray(new String[0]));
            } else if (queryParameters.size() == 1) {
                bundle.putString(key, queryParameters.get(0));
            }
        }
        this.mRequest.setBundle(bundle);
    }

    /**
     * This setter and the other plain setters below have no PatchProxy check, so a patch cannot
     * redirect them.
     */
    @Override
    public IRouter requestCode(int requestCode) {
        this.mRequest.mRequestCode = requestCode;
        return this;
    }

    /**
     * Null or empty bundles are ignored, so passing one does not replace the Bundle taken from the
     * query string.
     */
    @Override
    public IRouter with(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21468, new Class[]{Bundle.class}, IRouter.class);
        if (proxy.isSupported) {
            return (IRouter) proxy.result;
        }
        if (bundle != null && !bundle.isEmpty()) {
            this.mRequest.setBundle(bundle);
        }
        return this;
    }

    /**
     * Shared body for every typed with(key, value) overload. A null value is logged and dropped,
     * so any value already stored under that key is kept; any other value is put into mParamMap
     * under the key.
     */
    private IRouter withInnerMethod(String key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21469, new Class[]{String.class, Object.class}, IRouter.class);
        if (proxy.isSupported) {
            return (IRouter) proxy.result;
        }
        if (value == null) {
            RouterLog.w("Ignored: The extra value is null.");
            return this;
        }
        this.mRequest.mParamMap.put(key, value);
        return this;
    }

    @Override
    public IRouter setPluginPackageName(String packageName) {
        this.mRequest.mPluginPackageName = packageName;
        return this;
    }

    /**
     * Each value type has its own overload so that a patch can target each signature separately.
     * The overload is chosen by the static type, so with(key, null) with a bare null literal does
     * not compile because it is ambiguous.
     */
    @Override
    public IRouter with(String key, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, bundle}, this, changeQuickRedirect, false, 21470, new Class[]{String.class, Bundle.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, bundle);
    }

    @Override
    public IRouter with(String key, Byte value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21471, new Class[]{String.class, Byte.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, Short value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21472, new Class[]{String.class, Short.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, Integer value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21473, new Class[]{String.class, Integer.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, Long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21474, new Class[]{String.class, Long.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, Character value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21475, new Class[]{String.class, Character.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, Boolean value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21476, new Class[]{String.class, Boolean.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, Float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21477, new Class[]{String.class, Float.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, Double value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21478, new Class[]{String.class, Double.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21479, new Class[]{String.class, String.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    /**
     * The String overload above is preferred for String arguments; this one catches other
     * CharSequence values such as styled text. Both are stored unchanged.
     */
    @Override
    public IRouter with(String key, CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, charSequence}, this, changeQuickRedirect, false, 21480, new Class[]{String.class, CharSequence.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, charSequence);
    }

    @Override
    public IRouter with(String key, byte[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21481, new Class[]{String.class, byte[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, short[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21482, new Class[]{String.class, short[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, int[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21483, new Class[]{String.class, int[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, long[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21484, new Class[]{String.class, long[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, char[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21485, new Class[]{String.class, char[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, boolean[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21486, new Class[]{String.class, boolean[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, CharSequence[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21487, new Class[]{String.class, CharSequence[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, String[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21488, new Class[]{String.class, String[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, float[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21489, new Class[]{String.class, float[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    @Override
    public IRouter with(String key, double[] value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 21490, new Class[]{String.class, double[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, value);
    }

    /**
     * Raw ArrayList and SparseArray are stored as given, with no check on their element types.
     */
    @Override
    public IRouter with(String key, ArrayList arrayList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, arrayList}, this, changeQuickRedirect, false, 21491, new Class[]{String.class, ArrayList.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, arrayList);
    }

    @Override
    public IRouter with(String key, SparseArray sparseArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, sparseArray}, this, changeQuickRedirect, false, 21492, new Class[]{String.class, SparseArray.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, sparseArray);
    }

    /**
     * The Context itself is stored in the parameter map, so the request holds a reference to it
     * for as long as the request exists.
     */
    @Override
    public IRouter with(String key, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, context}, this, changeQuickRedirect, false, 21493, new Class[]{String.class, Context.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, context);
    }

    @Override
    public IRouter with(String key, IRouterCallback iRouterCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, iRouterCallback}, this, changeQuickRedirect, false, 21494, new Class[]{String.class, IRouterCallback.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(key, iRouterCallback);
    }

    /**
     * Flags are ORed in, never replaced: if mFlags is 0x1, addFlags(0x4) makes it 0x5, and this
     * method cannot clear a flag.
     */
    @Override
    public IRouter addFlags(int flags) {
        this.mRequest.mFlags = flags | this.mRequest.mFlags;
        return this;
    }

    @Override
    public IRouter setData(Uri uri) {
        this.mRequest.mData = uri;
        return this;
    }

    @Override
    public IRouter setType(String type) {
        this.mRequest.mType = type;
        return this;
    }

    @Override
    public IRouter setAction(String action) {
        this.mRequest.mAction = action;
        return this;
    }

    /**
     * Both animation resources are set together; a later call overwrites both values.
     */
    @Override
    public IRouter anim(int enterAnim, int exitAnim) {
        this.mRequest.mEnterAnim = enterAnim;
        this.mRequest.mExitAnim = exitAnim;
        return this;
    }
}
