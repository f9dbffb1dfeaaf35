/*
 * Defines the contract for one routing target: given a RouteRequest, a handle can open it from a
 * Context or from either kind of Fragment, build a fragment for it, or run it as a method call.
 * EmptyRequestHandle is the fallback used when nothing matches. It logs a failure that names the
 * request URI and returns null or false, so callers get a neutral result instead of an exception.
 * Most overridden methods first offer the call to a Robust patch through PatchProxy and only run
 * their own body when no patch takes it.
 */
package com.cydetec.router2;

import android.app.Fragment;
import android.content.Context;

import com.cydetec.ljlog.protocol.KeLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbsRequestHandle {
    /**
     * Robust hook for this class; a loaded patch sets it so that PatchProxy can redirect the
     * methods that check it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected AbsRequestHandle mNext;
    /**
     * Request this handle serves, shared with subclasses; it may be null, which is why
     * EmptyRequestHandle tests it before reading mUri.
     */
    protected RouteRequest mRequest;

    public AbsRequestHandle(RouteRequest routeRequest) {
        this.mRequest = routeRequest;
    }

    public abstract Object call();

    /**
     * Reports whether a target for call() was found; EmptyRequestHandle answers false
     * unconditionally.
     */
    public abstract boolean findMethodTarget();

    public abstract Object getFragment(Context context);

    /**
     * Three navigate overloads are needed because the platform Fragment, Context and the AndroidX
     * Fragment are unrelated types, so none of them can stand in for another.
     */
    public abstract boolean navigate(Fragment fragment);

    public abstract boolean navigate(Context context);

    public abstract boolean navigate(androidx.fragment.app.Fragment fragment);

    /**
     * Null-object handle: each operation writes a release log line naming the URI and then reports
     * failure (null for objects, false for booleans), so routing code can use it without null
     * checks.
     */
    public static class EmptyRequestHandle extends AbsRequestHandle {
        private static String TAG = "EmptyRequestHandle";
        public static ChangeQuickRedirect changeQuickRedirect;

        public EmptyRequestHandle(RouteRequest routeRequest) {
            super(routeRequest);
        }

        @Override
        public Object getFragment(Context context) {
            // PatchProxy passes the arguments and the expected return type to any installed Robust
            // patch; if the patch reports isSupported, its result replaces this method body
            // entirely.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21462, new Class[]{Context.class}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            // The URI is read only when a request exists; a null request produces the text
            // "uri:null" instead of a NullPointerException.
            KeLog.release(2, 3, "Router", "getFragment>> failed. uri:" + (this.mRequest != null ? this.mRequest.mUri : "null"));
            return null;
        }

        @Override
        public boolean navigate(Context context) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 21463, new Class[]{Context.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            KeLog.release(2, 3, "Router", "navigate(context)>> failed. uri:" + (this.mRequest != null ? this.mRequest.mUri : "null"));
            return false;
        }

        @Override
        public boolean navigate(androidx.fragment.app.Fragment fragment) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 21464, new Class[]{androidx.fragment.app.Fragment.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            KeLog.release(2, 3, "Router", "navigate(fragment)>> failed. uri:" + (this.mRequest != null ? this.mRequest.mUri : "null"));
            return false;
        }

        @Override
        public boolean navigate(Fragment fragment) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 21465, new Class[]{Fragment.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            KeLog.release(2, 3, "Router", "navigate(app.fragment)>> failed. uri:" + (this.mRequest != null ? this.mRequest.mUri : "null"));
            return false;
        }

        @Override
        public Object call() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21466, new Class[0], Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            KeLog.release(2, 3, "Router", "method call>> failed. uri:" + (this.mRequest != null ? this.mRequest.mUri : "null"));
            return null;
        }

        @Override
        public boolean findMethodTarget() {
            // No PatchProxy check here, so a patch cannot change this answer; it is always false.
            return false;
        }
    }
}
