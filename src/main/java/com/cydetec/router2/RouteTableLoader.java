/*
 * Holds the router's process-wide tables and fills them from classes generated per module. init
 * reads the app's BuildConfig.ALL_MODULES, a comma-separated module list, and passes it to
 * registerModules, which normalises each name and loads that module's RouteTableHelper and
 * RouteInterceptorTableHelper by reflection to fill routeTable and interceptorTable.
 * RouteRequestHandle searches routeTable and uses injectors as its injector class cache. A failure
 * at any step is logged and the remaining modules still load.
 */
package com.cydetec.router2;

import android.text.TextUtils;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.interceptor.IRouteInterceptor;
import com.cydetec.router2.interceptor.RouteInterceptorTableHelper;
import com.cydetec.router2.table.RouteTable;
import com.cydetec.router2.table.RouteTableHelper;
import com.cydetec.router2.table.UriPathTree;
import com.cydetec.router2.util.RouterLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class RouteTableLoader {
  private static final String TAG = "RouteTableLoader";

  private static final String PACKAGE_NAME = "com.cydetec.router2";
  private static final String ROUTE_SUFFIX = "RouteTableHelper";
  private static final String ROUTER_BUILD_CONFIG = "BuildConfig";
  private static final String ALL_MODULES = "ALL_MODULES";
  private static final String DOT = ".";
  private static final String ROUTE_INTERCEPTOR_SUFFIX = "RouteInterceptorTableHelper";
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared, static and mutable: filled by registerModules and searched by URI in
   * RouteRequestHandle.findTarget.
   */
  public static RouteTable routeTable = new UriPathTree<>();
  public static Map<String, Class<? extends IRouteInterceptor>> interceptorTable = new HashMap<>();
  /**
   * Keyed by canonical class name; filled and read by RouteRequestHandle.injectParams.
   */
  public static Map<String, Class<ParamInjector>> injectors = new HashMap<>();

  /**
   * 加载编译期生成的路由映射文件
   */
  public static void init(String packageName) {
    if (PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 21521, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    initAppDefault(packageName);
  }

  static void initAppDefault(String packageName) {
    if (PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 21522, new Class[]{String.class}, Void.TYPE).isSupported) {
      return;
    }
    RouterLog.i(TAG, ">>>> load default router table begin >>>...");
    String allModule = null;
    String[] moduleNames = null;
    try {
      // Reads <packageName>.BuildConfig.ALL_MODULES; for example "home,user-center" becomes
      // ["home", "user-center"]. A missing class or field throws and is caught below; the argument
      // to get is ignored for a static field.
      Class<?> buildConfigClazz = Class.forName(packageName + DOT + ROUTER_BUILD_CONFIG);
      Field allModuleField = buildConfigClazz.getField(ALL_MODULES);
      if (allModuleField != null) {
        allModule = (String) allModuleField.get(buildConfigClazz);
        KeLog.release(1, 3, "Router", ">>>> load default router table >>>packageName:" + packageName + ",buildConfig ALL_MODULES:" + allModule);
        if (!TextUtils.isEmpty(allModule)) {
          moduleNames = allModule.split(",");
        }
      } else {
        KeLog.release(3, 3, "Router", "init >> cannot find the variable " + ALL_MODULES + " ");
      }
    } catch (Throwable e) {
      // Any failure leaves moduleNames null, which registerModules logs and skips.
      KeLog.release(3, 3, "Router", "load app route table exception ");
    }
    registerModules(moduleNames);
  }

  /**
   * Synchronized so that concurrent registrations do not write the shared tables at the same time.
   * For module "user-center" this loads com.cydetec.router2.User_centerRouteTableHelper and
   * User_centerRouteInterceptorTableHelper. Each load fails on its own, so a module with only one
   * of the two still registers it.
   */
  public static synchronized void registerModules(String... moduleNames) {
    if (PatchProxy.proxy(new Object[]{moduleNames}, null, changeQuickRedirect, true, 21523, new Class[]{String[].class}, Void.TYPE).isSupported) {
      return;
    }
    if (moduleNames == null || moduleNames.length == 0) {
      KeLog.release(1, 3, "Router", "empty modules, skip register");
      return;
    }
    // Normalises the array in place, so an array passed by the caller is changed as well.
    validateModuleName(moduleNames);
    for (String name : moduleNames) {
      String className = null;
      try {
        className = PACKAGE_NAME + "." + capitalize(name) + ROUTE_SUFFIX;
        RouterLog.i(TAG, "load", name, " router table begin ->", className);
        RouteTableHelper tableHelper = (RouteTableHelper) Class.forName(className).getConstructor().newInstance();
        // The generated helper writes its mappings into the shared route tree.
        tableHelper.fillMapping(routeTable);
      } catch (ClassNotFoundException e) {
        KeLog.release(3, 3, "Router", "no RouteTableHelper class in module:" + name + " ->" + e.toString());
      } catch (Exception e) {
        KeLog.release(3, 3, "Router", "load RouteInterceptorHelper exception about module:" + name);
      }


      try {
        //加载每个模块的RouterInterceptor
        String interceptorClz = PACKAGE_NAME + "." + capitalize(name) + ROUTE_INTERCEPTOR_SUFFIX;
        RouteInterceptorTableHelper routeInterceptorHelper = (RouteInterceptorTableHelper) Class.forName(interceptorClz).getConstructor().newInstance();
        routeInterceptorHelper.fillMapping(interceptorTable);
      } catch (ClassNotFoundException e) {
        KeLog.release(2, 3, "Router", "no RouteInterceptorTableHelper class in module:" + name + " ->" + e.toString());
      } catch (Exception e) {
        KeLog.release(3, 3, "Router", "load RouteInterceptorTableHelper exception about module:" + name);
      }
    }
  }

  private static String capitalize(CharSequence self) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{self}, null, changeQuickRedirect, true, 21524, new Class[]{CharSequence.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Only the first character is upper-cased: "user_center" becomes "User_center"; an empty name
    // stays empty.
    return self.length() == 0 ? "" : "" + Character.toUpperCase(self.charAt(0)) + self.subSequence(1, self.length());
  }

  private static void validateModuleName(String... moduleNames) {
    if (PatchProxy.proxy(new Object[]{moduleNames}, null, changeQuickRedirect, true, 21525, new Class[]{String[].class}, Void.TYPE).isSupported) {
      return;
    }
    // Dots and hyphens are not valid in Java class names, so both become underscores: "a.b-c"
    // becomes "a_b_c". A null entry throws here, is logged and stays null; its loads then fail
    // inside their own try blocks.
    for (int i = 0; i < moduleNames.length; i++) {
      try {
        moduleNames[i] = moduleNames[i].replace('.', '_').replace('-', '_');
      } catch (Exception e) {
        KeLog.release(3, 3, "Router", "validateModuleName error :" + moduleNames[i]);
      }
    }
  }

}
