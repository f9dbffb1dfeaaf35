/*
 * String helpers: a regular-expression check for 11-digit mobile numbers that start with 1, and a
 * join that puts a separator between the string forms of array elements.
 */
package com.ke.libcore.core.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 验证手机格式是否正确
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{phoneNumber}, null, changeQuickRedirect, true, 3157,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            // Both null and "" return false before the pattern is compiled.
            return false;
        } else {
            // Matches the whole string: 1, then a second digit from 1 to 9 (after 15 the next
            // digit may not be 4), then 8 more digits. For example "13812345678" matches and
            // "15412345678" does not.
            Pattern p = Pattern.compile(
                    "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(14[0-9])|(12[0-9])|(11[0-9])|(16[0-9])|(17[0-9])|(19[0-9]))\\d{8}$");

            Matcher m = p.matcher(phoneNumber);
            return m.matches();
        }
    }

    public static String join(String joiner, Object[] objectArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{joiner, objectArray}, null, changeQuickRedirect, true,
                3158, new Class[]{String.class, Object[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (objectArray.length == 0) {
            // An empty array gives "" and the joiner is never used.
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            // Elements go through StringBuilder.append(Object), so null elements appear as "null";
            // for example join(", ", {1, "a", null}) gives "1, a, null".
            builder.append(objectArray[0]);
            for (int i = 1; i < objectArray.length; i++) {
                builder.append(joiner).append(objectArray[i]);
            }
            return builder.toString();
        }
    }

}
