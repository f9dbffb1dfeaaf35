package com.bk.dynamic;

import java.util.HashMap;
import java.util.Map;

/**
 * Config of Dynamic SDK
 */
public class DynamicConfig {

    private static boolean sDebug;
    private static String env;
    private static Map<String, String> hosts = new HashMap<>();

    static {
        hosts.put("dev", "http://10.26.37.176:8080");
        hosts.put("test", "https://test-dynamic-ui.example");
        hosts.put("preview", "https://dynamic-ui.example");
        hosts.put("online", "https://dynamic-ui.example");
    }

    /**
     * Both values are stored statically. NetHelper reads env on every request and treats null or
     * empty as prod.
     */
    public static void configure(boolean debug, String env) {
        sDebug = debug;
        DynamicConfig.env = env;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static String getEnv() {
        return env;
    }

    /**
     * In debug mode the configured env picks the host (as it picks the cache folder); otherwise,
     * or for an env with no host, the online host.
     */
    static String getHost() {
        return getHost(sDebug && env != null && !env.isEmpty() ? env : "online");
    }

    static String getModelListUrl() {
        return getHost() + "/model/list";
    }

    static String getModelUrl(String name) {
        // For example, name "card" gives the host followed by "/model/get_by_name?name=card".
        return getHost() + String.format("/model/get_by_name?name=%s", name);
    }

    static String getHost(String env) {
        String host = hosts.get(env);
        return host != null ? host : hosts.get("online");
    }

    /**
     * Sets the host of an env, e.g. a server on this machine ("http://127.0.0.1:8080").
     */
    public static void setHost(String env, String host) {
        hosts.put(env, host);
    }
}
