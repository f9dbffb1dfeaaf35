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

/**
 * Fluent builder around one RouteRequest. Every setter mutates mRequest and returns this, so calls
 * can be chained in any order.
 */
public abstract class AbsRouter implements IRouter {
    private static final String TAG = "AbsRouter";
    public static ChangeQuickRedirect changeQuickRedirect;
    RouteRequest mRequest;

    /**
     * mRequest must exist before parseParams runs, because parsing writes the bundle into it and
     * reads mRequest.mUri when reporting a failure.
     */
    public AbsRouter(String str) {
        this.mRequest = new RouteRequest(str);
        parseParams(str);
    }

    /**
     * Copies the URI query string into a Bundle on the request. A null string, a failed parse or a
     * query with no parameters leaves the request without a query bundle.
     */
    public void parseParams(String str) {
        Set<String> set;
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 21467, new Class[]{String.class}, Void.TYPE).isSupported || str == null) {
            return;
        }
        // Uri.parse does not reject malformed input. Opaque URIs such as "mailto:a@b" only fail
        // later, when the query names are read.
        Uri parse = Uri.parse(str);
        Bundle bundle = new Bundle();
        try {
            set = parse.getQueryParameterNames();
        } catch (Exception e) {
            CustomerErrorUtil.simpleUpload("uriParseParamsFailure", TAG, "Uri = " + str, e);
            KeLog.release(3, 3, "Router", "uriParseParamsFailureAbsRouterUri = " + str + e);
            IGlobalRouteListener iGlobalRouteListener = RouterEnv.instance().mGlobalRouteListener;
            if (iGlobalRouteListener != null) {
                iGlobalRouteListener.onRouterThrowable(e, this.mRequest.mUri, this.mRequest);
            }
            set = null;
        }
        // With no parameters setBundle is never called, so no empty bundle is attached.
        if (set == null || set.size() == 0) {
            return;
        }
        for (String str2 : set) {
            List<String> queryParameters = parse.getQueryParameters(str2);
            // A repeated key becomes a String array and a single occurrence stays a plain String.
            // For example, "?a=1&a=2&b=3" yields a={"1","2"} and b="3". Readers must handle both
            // shapes for the same key.
            if (queryParameters.size() > 1) {
                bundle.putStringArray(str2, (String[]) queryParameters.toArray(new String[0]));
            } else if (queryParameters.size() == 1) {
                bundle.putString(str2, queryParameters.get(0));
            }
        }
        this.mRequest.setBundle(bundle);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter requestCode(int i) {
        // Last call wins; the previous request code is overwritten.
        this.mRequest.mRequestCode = i;
        return this;
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 21468, new Class[]{Bundle.class}, IRouter.class);
        if (proxy.isSupported) {
            return (IRouter) proxy.result;
        }
        // A null or empty bundle is ignored, so it cannot clear a bundle already taken from the
        // URI query.
        if (bundle != null && !bundle.isEmpty()) {
            this.mRequest.setBundle(bundle);
        }
        return this;
    }

    /**
     * Shared sink for every typed with(key, value) overload. A null value is logged and dropped
     * rather than stored, so whatever mParamMap already holds for that key is left alone.
     */
    private IRouter withInnerMethod(String str, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, obj}, this, changeQuickRedirect, false, 21469, new Class[]{String.class, Object.class}, IRouter.class);
        if (proxy.isSupported) {
            return (IRouter) proxy.result;
        }
        if (obj == null) {
            RouterLog.w("Ignored: The extra value is null.");
            return this;
        }
        this.mRequest.mParamMap.put(str, obj);
        return this;
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter setPluginPackageName(String str) {
        this.mRequest.mPluginPackageName = str;
        return this;
    }

    /**
     * The typed overloads only fix the compile-time signature for callers. They all store the
     * value unchanged through withInnerMethod.
     */
    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, bundle}, this, changeQuickRedirect, false, 21470, new Class[]{String.class, Bundle.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, bundle);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Byte b) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, b}, this, changeQuickRedirect, false, 21471, new Class[]{String.class, Byte.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, b);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Short sh) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, sh}, this, changeQuickRedirect, false, 21472, new Class[]{String.class, Short.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, sh);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Integer num) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, num}, this, changeQuickRedirect, false, 21473, new Class[]{String.class, Integer.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, num);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Long l) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, l}, this, changeQuickRedirect, false, 21474, new Class[]{String.class, Long.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, l);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Character ch) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, ch}, this, changeQuickRedirect, false, 21475, new Class[]{String.class, Character.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, ch);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Boolean bool) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, bool}, this, changeQuickRedirect, false, 21476, new Class[]{String.class, Boolean.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, bool);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Float f) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, f}, this, changeQuickRedirect, false, 21477, new Class[]{String.class, Float.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, f);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Double d) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, d}, this, changeQuickRedirect, false, 21478, new Class[]{String.class, Double.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, d);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 21479, new Class[]{String.class, String.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, str2);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, charSequence}, this, changeQuickRedirect, false, 21480, new Class[]{String.class, CharSequence.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, charSequence);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, bArr}, this, changeQuickRedirect, false, 21481, new Class[]{String.class, byte[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, bArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, short[] sArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, sArr}, this, changeQuickRedirect, false, 21482, new Class[]{String.class, short[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, sArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, int[] iArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, iArr}, this, changeQuickRedirect, false, 21483, new Class[]{String.class, int[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, iArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, long[] jArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, jArr}, this, changeQuickRedirect, false, 21484, new Class[]{String.class, long[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, jArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, char[] cArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, cArr}, this, changeQuickRedirect, false, 21485, new Class[]{String.class, char[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, cArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, boolean[] zArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, zArr}, this, changeQuickRedirect, false, 21486, new Class[]{String.class, boolean[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, zArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, CharSequence[] charSequenceArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, charSequenceArr}, this, changeQuickRedirect, false, 21487, new Class[]{String.class, CharSequence[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, charSequenceArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, String[] strArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, strArr}, this, changeQuickRedirect, false, 21488, new Class[]{String.class, String[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, strArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, float[] fArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, fArr}, this, changeQuickRedirect, false, 21489, new Class[]{String.class, float[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, fArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, double[] dArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, dArr}, this, changeQuickRedirect, false, 21490, new Class[]{String.class, double[].class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, dArr);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, ArrayList arrayList) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, arrayList}, this, changeQuickRedirect, false, 21491, new Class[]{String.class, ArrayList.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, arrayList);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, SparseArray sparseArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, sparseArray}, this, changeQuickRedirect, false, 21492, new Class[]{String.class, SparseArray.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, sparseArray);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, context}, this, changeQuickRedirect, false, 21493, new Class[]{String.class, Context.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, context);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter with(String str, IRouterCallback iRouterCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, iRouterCallback}, this, changeQuickRedirect, false, 21494, new Class[]{String.class, IRouterCallback.class}, IRouter.class);
        return proxy.isSupported ? (IRouter) proxy.result : withInnerMethod(str, iRouterCallback);
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter addFlags(int i) {
        RouteRequest routeRequest = this.mRequest;
        // Flags are OR-ed, so they accumulate and nothing here clears them. For example,
        // 0x10000000 followed by 0x04000000 leaves 0x14000000.
        routeRequest.mFlags = i | routeRequest.mFlags;
        return this;
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter setData(Uri uri) {
        this.mRequest.mData = uri;
        return this;
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter setType(String str) {
        this.mRequest.mType = str;
        return this;
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter setAction(String str) {
        this.mRequest.mAction = str;
        return this;
    }

    @Override // com.cydetec.router2.IRouter
    public IRouter anim(int i, int i2) {
        // Enter and exit animations are always set together. Pass both values on every call, since
        // each overwrites the earlier pair.
        RouteRequest routeRequest = this.mRequest;
        routeRequest.mEnterAnim = i;
        routeRequest.mExitAnim = i2;
        return this;
    }
}
