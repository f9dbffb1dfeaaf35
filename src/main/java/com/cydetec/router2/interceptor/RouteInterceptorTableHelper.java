/*
 * Contract through which a module adds its interceptor classes to a shared map keyed by String.
 */
package com.cydetec.router2.interceptor;

import java.util.Map;

/**
 * 每个模块一个（com.cydetec.router2.模块名RouteInterceptorTableHelper），把本模块的拦截器登记到拦截表
 */
public interface RouteInterceptorTableHelper {
    void fillMapping(Map<String, Class<? extends IRouteInterceptor>> interceptorTable);
}
