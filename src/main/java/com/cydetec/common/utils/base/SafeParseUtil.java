/*
 * Number parsers that trim the input and map null, empty or malformed text to zero.
 */
package com.cydetec.common.utils.base;

/**
 * 安全的数字解析：null、空串或不合法的数字返回0，不抛异常
 */
public class SafeParseUtil {

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            // Out-of-range values also fail here: "3000000000" gives 0 from parseInt but parses in
            // parseLong. " 42 " gives 42 after the trim.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseLong(String value) {
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static double parseDouble(String value) {
        if (value == null) {
            return 0d;
        }
        try {
            // Also accepts exponent forms such as "1e3", which gives 1000.0.
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
