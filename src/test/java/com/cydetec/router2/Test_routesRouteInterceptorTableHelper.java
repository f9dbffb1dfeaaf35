/*
 * Maps the needlogin route to LoginInterceptor, which claims any request whose URI starts with
 * that route. A true result stops the route, so RouterTest sees no screen started for it.
 */
package com.cydetec.router2;

import android.content.Context;

import com.cydetec.router2.interceptor.IRouteInterceptor;
import com.cydetec.router2.interceptor.RouteInterceptorTableHelper;

import java.util.Map;

/**
 * The interceptor table of the module "test-routes": a login check that takes over one route.
 */
public class Test_routesRouteInterceptorTableHelper implements RouteInterceptorTableHelper {

    public static class LoginInterceptor implements IRouteInterceptor {
        @Override
        public boolean intercept(Context context, RouteRequest request) {
            // This is a prefix check, so a query string after the route still matches.
            return request.mUri.startsWith("testapp://decorate/needlogin");
        }
    }

    @Override
    public void fillMapping(Map<String, Class<? extends IRouteInterceptor>> interceptorTable) {
        interceptorTable.put("testapp://decorate/needlogin", LoginInterceptor.class);
    }
}
