/*
 * Reads an optional string from an event parameter map and falls back to a default when the value
 * is absent.
 */
package com.cydetec.common.dig;

import android.text.TextUtils;

import java.util.Map;

/**
 * 组装埋点数据的小工具
 */
public class DigDataAssembleFactory {

    /**
     * map 中 key 有非空值时取它，否则保留 defaultValue
     */
    public static String getParamsFromDataMap(Map<String, String> dataMap, String key, String defaultValue) {
        if (dataMap == null || key == null) {
            return defaultValue;
        }
        String value = dataMap.get(key);
        // Null and "" both count as missing, so {"pid": ""} with default "0" gives "0".
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
