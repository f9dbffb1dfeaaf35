package com.cydetec.sdk.chatui.component.voip.util;

import java.util.HashMap;
import java.util.Map;

/** The parameter maps of the call signals. */
public final class MapUtil {

    private MapUtil() {
    }

    /** A signal about one call: {call_id}. */
    public static Map<String, String> buildCallIdMap(String callId) {
        Map<String, String> map = new HashMap<>();
        map.put("call_id", callId);
        return map;
    }

    /** A signal that carries JSON: {data}. */
    public static Map<String, String> buildCallMap(String data) {
        Map<String, String> map = new HashMap<>();
        map.put("data", data);
        return map;
    }

    /** A signal about one call of a kind (voice, video): {call_id, calling_type}. */
    public static Map<String, String> buildCallTypeMap(String callId, String callType) {
        Map<String, String> map = buildCallIdMap(callId);
        map.put("calling_type", callType);
        return map;
    }
}
