/*
 * Contract for a hook that sees a route request first and stops it by returning true.
 */
package com.cydetec.router2.interceptor;

import android.content.Context;

import com.cydetec.router2.RouteRequest;

/**
 * 路由拦截器：返回 true 表示已处理（如转去登录），请求不再往下走。需有公开无参构造。
 */
public interface IRouteInterceptor {
    boolean intercept(Context context, RouteRequest request);
}
