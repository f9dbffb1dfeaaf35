/*
 * Static entry point of the router. Startup calls init, which loads the app's module route tables,
 * then the plugin route tables, and then records the flavor for error reports; registerModules and
 * registerPlugin add more tables afterwards. Each registration and init is timed from a
 * System.nanoTime start and logged through RouterLog.cost. Global settings are written into the
 * RouterEnv singleton, create builds a RouterImpl for a URI, and injectParams forwards to
 * RouterImpl.
 */
package com.cydetec.router2;

import android.net.Uri;

import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.cydetec.router2.plugin.PluginRouteTableLoader;
import com.cydetec.router2.util.CustomerErrorUtil;
import com.cydetec.router2.util.RouterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Router核心类
 */
public class Router {
  private static final String TAG = "Router";
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 注册供宿主直接使用的route
   */
  public static void registerModules(String... moduleNames) {
    if (PatchProxy.proxy(new Object[]{moduleNames}, null, changeQuickRedirect, true, 21526, new Class[]{String[].class}, Void.TYPE).isSupported) {
      return;
    }
    RouterLog.i(TAG, "registerModules start");
    long begin = System.nanoTime();
    // Uses the same synchronized loader as init, so names are normalised and classes looked up
    // exactly as in RouteTableLoader.
    RouteTableLoader.registerModules(moduleNames);
    RouterLog.cost(TAG, "registerModules end", begin);
  }

  /**
   * 注册插件
   *
   * @param pluginName 插件名称
   * @param apkFile    插件路径
   */
  public static void registerPlugin(String pluginName, String apkFile) {
    if (PatchProxy.proxy(new Object[]{pluginName, apkFile}, null, changeQuickRedirect, true, 21527, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    // apkFile must be non-null, since the File constructor below throws NullPointerException on
    // null.
    RouterLog.i(TAG, "registerPlugin start");
    long begin = System.nanoTime();
    //插件，直接使用路径，非插件使用模块名称
    PluginRouteTableLoader.registerPlugin(pluginName, new File(apkFile));
    RouterLog.cost(TAG, "registerPlugin end", begin);
  }

  /**
   * 路由机制初始化
   *
   * @param packageName 业务包名
   * @param flavor      渠道
   */
  public static void init(String packageName, String flavor) {
    if (PatchProxy.proxy(new Object[]{packageName, flavor}, null, changeQuickRedirect, true, 21528, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
      return;
    }
    RouterLog.i(TAG, "init start");
    long begin = System.nanoTime();
    // Order: the app's own tables first, then plugin tables, then the flavor used by
    // CustomerErrorUtil reports.
    RouteTableLoader.init(packageName);
    PluginRouteTableLoader.init();
    CustomerErrorUtil.setFlavor(flavor);
    RouterLog.cost(TAG, "init end", begin);
  }

  /**
   * 路由拦截
   */
  public static void registerGlobalRouteListener(IGlobalRouteListener mGlobalRouteListener) {
    if (PatchProxy.proxy(new Object[]{mGlobalRouteListener}, null, changeQuickRedirect, true, 21529, new Class[]{IGlobalRouteListener.class}, Void.TYPE).isSupported) {
      return;
    }
    // Replaces any listener set earlier; passing null clears it.
    RouterEnv.instance().mGlobalRouteListener = mGlobalRouteListener;
  }

  /**
   * 设置Fragment是否能被拦截，默认是不可以的
   */
  public static void setInterceptFragment(boolean canBeIntercept) {
    // The boolean is handed to PatchProxy boxed as a Byte of 1 or 0.
    if (PatchProxy.proxy(new Object[]{new Byte(canBeIntercept ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 21530, new Class[]{boolean.class}, Void.TYPE).isSupported) {
      return;
    }
    RouterEnv.instance().beInterceptFragment = canBeIntercept;
  }

  public static IRouter create() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 21531, new Class[0], IRouter.class);
    if (result.isSupported) {
      return (IRouter) result.result;
    }
    // The cast selects create(Uri) over create(String), since a bare null matches both; the chain
    // ends in a RouterImpl with a null URI.
    return create((Uri) null);
  }

  public static IRouter create(Uri uri) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 21532, new Class[]{Uri.class}, IRouter.class);
    if (result.isSupported) {
      return (IRouter) result.result;
    }
    // A Uri is reduced to its string form, so every overload builds the RouterImpl from a String.
    return create(uri == null ? null : uri.toString());
  }

  public static IRouter create(String uri) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 21533, new Class[]{String.class}, IRouter.class);
    if (result.isSupported) {
      return (IRouter) result.result;
    }
    return new RouterImpl(uri);
  }

  public static void injectParams(Object target) {
    if (PatchProxy.proxy(new Object[]{target}, null, changeQuickRedirect, true, 21534, new Class[]{Object.class}, Void.TYPE).isSupported) {
      return;
    }
    RouterImpl.injectParams(target);
  }
}
