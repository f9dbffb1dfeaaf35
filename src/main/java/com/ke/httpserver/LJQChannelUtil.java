/*
 * Finds the app's distribution channel in three steps: a META-INF entry name inside the installed
 * APK, then the FLAVOR field of the app's BuildConfig class read by reflection, then a fallback
 * value. Each public and private method first asks the Robust PatchProxy; if the proxy reports the
 * call as supported, its result is returned in place of the method body. The no-argument form
 * delegates to the two-argument form with a fixed default.
 */
package com.ke.httpserver;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ke.httpserver.upload.LJQPackageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LJQChannelUtil {
    /**
     * Static hook the Robust patch framework reads; when it is null or the proxy declines, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * apk 中 META-INF 下渠道文件名的前缀
     */
    private final static String CHANNEL_KEY = "lianjiachannel";
    /**
     * Returned by getChannel(Context) when neither the APK entry nor BuildConfig gives a non-empty
     * channel.
     */
    private final static String CHANNEL_DEFAULT = "acmerealty";

    /**
     * 获取渠道
     */
    public static String getChannel(Context application) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application}, null, changeQuickRedirect, true, 607, new Class[]{Context.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return getChannel(application, CHANNEL_DEFAULT);
        }
    }

    public static String getChannel(Context application, String defaultValue) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{application, defaultValue}, null, changeQuickRedirect, true, 608, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            String channel;
            //从apk包中获取
            channel = getChannelFromApk(application, CHANNEL_KEY);
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }

            // Falls back to BuildConfig only when a class path is available; an empty path skips
            // straight to the default.
            String packageName = LJQPackageUtil.getBuildConfigClassPath();
            if (!TextUtils.isEmpty(packageName)) {
                Object flavor = getBuildConfigValue(packageName, "FLAVOR");

                // A non-String or empty FLAVOR is ignored rather than returned.
                if ((flavor instanceof String) && !TextUtils.isEmpty((String) flavor)) {
                    return (String) flavor;
                }
            }

            return defaultValue;
        }
    }

    /**
     * 获取BuildConfig值
     */
    public static Object getBuildConfigValue(String className, String value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{className, value}, null, changeQuickRedirect, true, 609, new Class[]{String.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            try {
                // Empty class name or field name returns null without attempting reflection.
                if (TextUtils.isEmpty(className) || TextUtils.isEmpty(value)) {
                    return null;
                }

                // Appends ".BuildConfig" to the given package, e.g. "a.b" loads "a.b.BuildConfig";
                // getField finds public fields only.
                Class<?> buildConfigClass = Class.forName(className + ".BuildConfig");
                Field field = buildConfigClass.getField(value);

                // Passing null as the receiver works only for static fields; an instance field
                // throws and ends in the catch blocks.
                return field.get(null);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            return null;
        }
    }

    /*
     * 从apk中获取渠道信息
     * */
    private static String getChannelFromApk(Context context, String channelKey) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, channelKey}, null, changeQuickRedirect, true, 610, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            ApplicationInfo appinfo = context.getApplicationInfo();
            String sourceDir = appinfo.sourceDir;
            //这里的META-INF是必须的
            String startKey = "META-INF/" + channelKey;
            ZipFile apkZip = null;
            String channelFromCustomKey = "";
            try {
                apkZip = new ZipFile(sourceDir);
                Enumeration<?> entries = apkZip.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());
                    String entryName = entry.getName();
                    // The first matching entry in the zip's enumeration order wins; later matches
                    // are ignored.
                    if (entryName.startsWith(startKey)) {
                        channelFromCustomKey = entryName;
                        break;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // The zip is closed on every path, and a failure while closing is only printed.
                if (apkZip != null) {
                    try {
                        apkZip.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            //渠道为文件名中第一个下划线之后的部分
            String channel = "";
            // With "META-INF/lianjiachannel_abc_x" the split gives three parts and the substring
            // after the first part plus one character is "abc_x". An empty name, or one ending in
            // a single underscore (trailing empty parts are dropped), gives fewer than two parts
            // and so "".
            String[] split = channelFromCustomKey.split("_");
            if (split != null && split.length >= 2) {
                channel = channelFromCustomKey.substring(split[0].length() + 1);
            }

            return channel;
        }
    }


}
