/*
 * Eager singleton holding router-wide settings: the global route listener, whether fragments may
 * be intercepted, and whether the plugin framework class is present.
 */
package com.cydetec.router2;

import com.cydetec.ljlog.protocol.KeLog;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 路由全局环境配置
 */
public class RouterEnv {
  private static final String TAG = "RouterEnv";
  public static ChangeQuickRedirect changeQuickRedirect;
  //用于检测是否存在插件框架
  private static final String PLUGIN_FRAMEWORK = "com.ke.ljplugin.LjPlugin";
  private static final RouterEnv ourInstance = new RouterEnv();
  public IGlobalRouteListener mGlobalRouteListener;
  //Fragment是否可以被拦截，默认不可以
  public boolean beInterceptFragment = false;
  public boolean hasPluginFramework = false;

  public static RouterEnv instance() {
    return ourInstance;
  }

  private RouterEnv() {
    try {
      // Looks the class up without initializing it, through the router's class loader; if it is
      // absent the flag stays false and a warning is logged.
      hasPluginFramework = Class.forName(PLUGIN_FRAMEWORK, false, Router.class.getClassLoader()) != null;
    } catch (ClassNotFoundException e) {
      KeLog.release(2, 3, "Router", "not find plugin framework " + e.toString());
    }
  }
}
