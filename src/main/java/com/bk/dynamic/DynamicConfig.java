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

    static String getHost() {
        return getHost("online");
    }

    static String getModelListUrl() {
        return getHost() + "/model/list";
    }

    static String getModelUrl(String name) {
        // For example, name "card" gives the host followed by "/model/get_by_name?name=card".
        return getHost() + String.format("/model/get_by_name?name=%s", name);
    }

    static String getHost(String env) {
        return "https://dynamic-ui.example";
    }
}
