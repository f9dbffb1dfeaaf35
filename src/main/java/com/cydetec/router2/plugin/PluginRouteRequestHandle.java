/*
 * Resolves a route URI to a class or static method inside a plugin, then starts the class as an
 * activity through LjPlugin or invokes the method reflectively. Each public entry point first
 * rewrites a few whitelisted chat URIs by inserting an activity/ or method/ segment after the
 * scheme. findTarget looks the URI up in the plugin route table and stores the matched RouteCell
 * for navigateToPlugin to read. It also makes sure the owning plugin is initialised under a shared
 * lock before returning. Unresolved targets are logged and uploaded as errors, and navigation that
 * fails falls through to mNext.
 */
package com.cydetec.router2.plugin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.ke.ljplugin.LjPlugin;
import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.RouteRequestHandle;
import com.cydetec.router2.RouterEnv;
import com.cydetec.router2.table.RouteCell;
import com.cydetec.router2.util.CustomerErrorUtil;
import com.cydetec.router2.util.RouterLog;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件化路由处理
 */
public class PluginRouteRequestHandle extends RouteRequestHandle {
    private static final String TAG = "PluginRouteRequestHandle";

    /**
     * Static, so plugin initialisation in findTarget is serialised across every instance of this
     * handle.
     */
    private static final Object LOCK = new Object();

    /**
     * Set by findTarget and read by navigateToPlugin right after it. It stays null when the table
     * has no match.
     */
    private RouteCell mRouteCell;

    // 这些uri需要在scheme后补全 activity/ 或 method/ 前缀
    private static String[] whiteList = {
            "lianjiabeike://ljim/gotochat_v2",
            "lianjiabeike://ljim/gotochat_v3",
            "cydetec://ljim/gotochat_v2",
            "cydetec://ljim/gotochat_v3",
    };

    public PluginRouteRequestHandle(RouteRequest request) {
        super(request);
    }

    @Override
    public boolean navigate(Context context) {
        if (mRequest != null && mRequest.mUri != null) {
            for (String s : whiteList) {
                if (mRequest.mUri.startsWith(s)) {
                    String[] split = mRequest.mUri.split("://");
                    if (split.length == 2) {
                        // mRequest.mUri is changed in place, so findTarget and any later handle in
                        // the chain see the rewritten form.
                        mRequest.mUri = split[0] + "://activity/" + split[1];
                    }
                    break;
                }
            }
        }
        if (!navigateToPlugin(context)) {
            return mNext.navigate(context);
        }
        return true;
    }

    @Override
    public boolean navigate(Fragment fragment) {
        if (mRequest != null && mRequest.mUri != null) {
            for (String s : whiteList) {
                if (mRequest.mUri.startsWith(s)) {
                    String[] split = mRequest.mUri.split("://");
                    if (split.length == 2) {
                        mRequest.mUri = split[0] + "://activity/" + split[1];
                    }
                    break;
                }
            }
        }
        // Prefers the host Activity, which the requestCode branch in navigateToPlugin needs, and
        // falls back to getContext.
        Context context = fragment.getActivity();
        if(context==null){
            context = fragment.getContext();
        }
        if (!navigateToPlugin(context)) {
            return mNext.navigate(context);
        }
        return true;
    }

    @Override
    public boolean navigate(android.app.Fragment fragment) {
        if (mRequest != null && mRequest.mUri != null) {
            for (String s : whiteList) {
                if (mRequest.mUri.startsWith(s)) {
                    String[] split = mRequest.mUri.split("://");
                    if (split.length == 2) {
                        mRequest.mUri = split[0] + "://activity/" + split[1];
                    }
                    break;
                }
            }
        }
        Activity activity = fragment.getActivity();
        boolean result = navigateToPlugin(activity);
        if (!result) {
            return mNext.navigate(activity);
        }
        return result;
    }

    private boolean navigateToPlugin(Context context) {
        Object target = findTarget();
        // A null target is uploaded here, but it still reaches the non-Class branch and returns
        // false.
        if(target ==null){
            CustomerErrorUtil.simpleUpload("FindTargetUriFailure","PluginRouteRequestHandle","cannot find target uri ->" + mRequest.mUri,new Exception(""));
        }
        // Only class targets from route types 0 and 1 can be started. A Method target from type 2
        // returns false, so the request moves on to mNext.
        if (target instanceof Class) {
            Class cls = (Class) target;

            Intent intent = generateIntent(context, cls);

            if (intent == null) {
                KeLog.release(1, 3, "Router", "navigateToPlugin>> generateIntent failed. uri:" + mRequest.mUri);
                return false;
            }

            String pluginName = mRouteCell.plugin;
            String targetName = cls.getName();

            // A result-based start needs both a positive request code and an Activity. Otherwise
            // the code is ignored and a plain start is used.
            if (mRequest.mRequestCode > 0 && context instanceof Activity) {
                RouterLog.i(TAG, "call LjPlugin.startActivityForResult ->", targetName);
                intent.setComponent(new ComponentName(pluginName, targetName));
                return LjPlugin.startActivityForResult((Activity) context, intent, mRequest.mRequestCode, mRequest.getBundle());
            } else {
                RouterLog.i(TAG, "call LjPlugin.startActivity -> ", targetName);
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context, and a null context also takes this branch.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                return LjPlugin.startActivity(context, intent, pluginName, targetName);
            }
        } else {
            return false;
        }
    }

    @Override
    public Object call() {
        Object target;
        if (mRequest != null && mRequest.mUri != null) {
            for (String s : whiteList) {
                if (mRequest.mUri.startsWith(s)) {
                    String[] split = mRequest.mUri.split("://");
                    if (split.length == 2) {
                        // Same whitelist rewrite as in navigate, but inserting method/ instead of
                        // activity/.
                        mRequest.mUri = split[0] + "://method/" + split[1];
                    }
                    break;
                }
            }
        }
        target = super.call();
        if (target == null) {
            KeLog.release(1, 3, "Router", "cannot find target uri ->" + mRequest.mUri);
            CustomerErrorUtil.simpleUpload("FindTargetUriFailure","PluginRouteRequestHandle","cannot find target uri ->" + mRequest.mUri,new Exception(""));
        }
        return target;
    }

    @Override
    public boolean findMethodTarget() {
        if (mRequest != null && mRequest.mUri != null) {
            for (String s : whiteList) {
                if (mRequest.mUri.startsWith(s)) {
                    String[] split = mRequest.mUri.split("://");
                    if (split.length == 2) {
                        mRequest.mUri = split[0] + "://method/" + split[1];
                    }
                    break;
                }
            }
        }
        boolean flag = super.findMethodTarget();
        return flag;
    }

    @Override
    public Object findTarget() {
        if (mRequest.mUri == null) {
            return null;
        }
        // search maps the possibly rewritten URI to a RouteCell that holds the plugin name, target
        // name and type.
        mRouteCell = PluginRouteTableLoader.search(mRequest.mUri);
        RouterLog.i(TAG, "find target uri ->", mRequest.mUri, ", target->", mRouteCell == null ? "null" : mRouteCell.target);
        Object target = null;
        if (mRouteCell == null) {
            KeLog.release(3, 3, "Router", "findTarget>> cannot find target routeCell !" + mRequest.mUri);
            return null;
        }
        String plugin = mRouteCell.plugin;
        // Any type other than 0, 1 or 2 leaves target null but still runs plugin initialisation
        // below.
        if (mRouteCell.type == 0 || mRouteCell.type == 1) {
            target = PluginRouteTableLoader.loadClass(mRouteCell.plugin, mRouteCell.target);
        } else if (mRouteCell.type == 2) {
            target = PluginRouteTableLoader.loadMethod(mRouteCell.plugin, mRouteCell.target);
        }

        // Double-checked initialisation. The unlocked check skips the lock for plugins already
        // initialised. The re-check under LOCK stops a thread that waited on the lock from
        // repeating the hooks once the plugin reports initialised.
        if (!TextUtils.isEmpty(plugin) && !LjPlugin.isPluginInitialized(plugin)) {
            synchronized (LOCK) {
                if (plugin != null && !LjPlugin.isPluginInitialized(plugin)) {
                    IGlobalRouteListener listener = RouterEnv.instance().mGlobalRouteListener;
                    if (listener != null) {
                        listener.onPluginPreInit(plugin);
                    }

                    // fetchContext runs between the pre-init and complete-init hooks, and its
                    // returned context is passed to onPluginCompleteInit.
                    Context context = LjPlugin.fetchContext(plugin);
                    KeLog.release(1, 3, "Router", "findTarget plugin:" + plugin + " fetchContext end");
                    if (listener != null) {
                        listener.onPluginCompleteInit(context, plugin);
                    }
                }
            }
        }

        // The target was loaded before initialisation, so it is returned whether or not
        // initialisation ran.
        return target;
    }

    @Override
    public Object invokeMethod(Method method) {
        if (method == null) {
            return null;
        }
        Object result = null;
        // Starts empty so the failure log can print "[]" even when getMethodParamValues itself
        // throws.
        Object[] paramters = new Object[0];
        try {
            // Lets non-public static methods be invoked.
            method.setAccessible(true);
            paramters = getMethodParamValues(method);
            //plugin 插件调用的方法均是static方法，因此invoke第一个参数为null
            result = method.invoke(null, paramters);
        } catch (Exception e) {
            // Any exception, including one raised inside the invoked method, is logged with the
            // URI and parameter values, uploaded, and turned into a null result.
            Map<String, String> map = new HashMap<>();
            map.put("RouterInvokeMethod", "invoke static method failed");
            map.put("mRequest.mUri", "uri:" + mRequest.mUri + ",plugin:host,paramValues:" + Arrays.toString(paramters));
            map.put("exceptiontrace", e.toString());
            KeLog.release(1, 3, "Router", "RouterInvokeMethod", map);
            CustomerErrorUtil.simpleUpload("RouterInvokeMethod" + mRequest.mUri, "PluginRouteRequestHandle", "invoke static method failed", "uri:" + mRequest.mUri + ",plugin:host,paramValues:" + Arrays.toString(paramters), e);
        }
        return result;
    }
}
