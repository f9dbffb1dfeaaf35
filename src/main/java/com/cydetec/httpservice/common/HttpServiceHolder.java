/*
 * Keeps two static maps from a name to the builders that CommonHttpService.init produces, one
 * keyed by host name and one by business code. All access is synchronized on the class.
 * Registering a name again replaces its entry, and looking up an unregistered name returns null.
 */
package com.cydetec.httpservice.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络服务的登记处：宿主内的服务按 host 名登记，通用服务按业务码登记
 */
public class HttpServiceHolder {
    private static final Map<String, CommonHttpService.InitResult> sHostServices = new HashMap<>();
    private static final Map<String, CommonHttpService.InitResult> sServices = new HashMap<>();

    public static synchronized void registerHttpServiceInHost(String hostName, AbstractDependency dependency) {
        sHostServices.put(hostName, CommonHttpService.init(dependency));
    }

    public static synchronized CommonHttpService.InitResult getHttpServiceInHost(String hostName) {
        return sHostServices.get(hostName);
    }

    public static synchronized void registerHttpService(String bizCode, AbstractDependency dependency) {
        sServices.put(bizCode, CommonHttpService.init(dependency));
    }

    public static synchronized CommonHttpService.InitResult getHttpService(String bizCode) {
        return sServices.get(bizCode);
    }
}
