/*
 * Callbacks for watching routing: three plugin-loading steps (before init, not installed, after
 * init), plus the outcomes of page navigation and method calls and any thrown errors, each given
 * with its url and request.
 */
package com.cydetec.router2.plugin;

import android.content.Context;

import com.cydetec.router2.RouteRequest;

/**
 * 全局路由监听（Router.registerGlobalRouteListener）：每次导航/调用的结果、异常与插件加载过程
 */
public interface IGlobalRouteListener {
    void onPluginPreInit(String pluginName);

    void onPluginNotInstalled(String pluginName, String pageName, String url);

    void onPluginCompleteInit(Context context, String pluginName);

    void onNavigatePageResult(boolean success, String url, RouteRequest routeRequest);

    void onRouterThrowable(Throwable throwable, String url, RouteRequest routeRequest);

    void onCallMethodResult(boolean success, String url, RouteRequest request);
}
