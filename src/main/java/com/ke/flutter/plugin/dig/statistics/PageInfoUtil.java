/*
 * Derives page identifiers for analytics by calling a public no-argument getPageId or getRefer
 * method on a context through reflection. When that call fails it falls back to the context's
 * class name, and for a null context it returns an empty string. The default variants apply this
 * to the application context.
 */
package com.ke.flutter.plugin.dig.statistics;

import android.content.Context;

import com.cydetec.common.utils.ContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PageInfoUtil {
    public static String resolvePageId(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Method method = context.getClass().getMethod("getPageId");
            return (String) method.invoke(context);
        } catch (Exception e) {
            // Any exception, including a missing method or a non-String result, yields the class
            // name.
            return  context.getClass().getName();
        }
    }
    public static String getDefaultUiCode() {
        return PageInfoUtil.resolvePageId(ContextHolder.appContext());
    }

    /**
     * 根据上下文获取refer
     *
     * @param context 上下文
     * @return refer
     */
    public static String resolveRefer(Context context) {
        if (context == null) {
            return "";
        }
        try {
            Method method = context.getClass().getMethod("getRefer");
            return (String) method.invoke(context);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassCastException e) {
            e.printStackTrace();
            return context.getClass().getName();
        }
    }

    public static String getDefaultRefer() {
        return PageInfoUtil.resolveRefer(ContextHolder.appContext());
    }
}
