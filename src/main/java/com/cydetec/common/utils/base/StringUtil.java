/*
 * Null-tolerant string checks and trimming, plus formatting in the device locale.
 */
package com.cydetec.common.utils.base;

import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * null、空串或只有空白字符都算空
     */
    public static boolean isBlanks(String str) {
        // trim removes every character up to U+0020, so "\t\n " counts as blank.
        return str == null || str.trim().length() == 0;
    }

    /**
     * null返回空串，其余去掉首尾空白
     */
    public static String trim(String str) {
        return str == null ? "" : str.trim();
    }

    public static String format(String format, Object... args) {
        // Uses the default locale, so number output such as the decimal separator follows the
        // device settings.
        return String.format(Locale.getDefault(), format, args);
    }
}
