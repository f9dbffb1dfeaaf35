/*
 * Static, process-wide app configuration. Most string getters read one value from a
 * com.ke.libcore.AppConfig source that setAppConfigSource must install first; until then they
 * throw IllegalStateException. Each of these getters logs its value at error level next to the
 * package name. isDebug reads the host app's BuildConfig.DEBUG by reflection and caches it, and
 * isOssOffline depends on it. The is...App checks compare the running package name with fixed
 * package names.
 */
package com.ke.libcore.core.config;

import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.store.BaseSharedPreferences;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.PackageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Field;

public class AppConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 默认为DEBUG版本
    private static String buildType = "debug";
    /**
     * Cache for isDebug: null until a reflective lookup succeeds.
     */
    private static Boolean debugFlag;
    /**
     * Backs every getter that throws IllegalStateException; it is read on each call, never copied.
     */
    private static com.ke.libcore.AppConfig appConfigSource;

    /**
     * Must run before any getter that reads the source. A later call replaces the source for all
     * reads after it, because the getters cache nothing.
     */
    public static void setAppConfigSource(com.ke.libcore.AppConfig appConfig) {
        appConfigSource = appConfig;
    }

    public static com.ke.libcore.AppConfig getAppConfigSource() {
        return appConfigSource;
    }

    public static String getBuildType() {
        return buildType;
    }

    public static boolean isDebug() {
        // When PatchProxy reports the call as supported, its result is returned and nothing below
        // runs; the other guarded methods here follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2367, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (debugFlag != null) {
            return debugFlag.booleanValue();
        }
        try {
            String packageName = EngineApplication.getInstance().getPackageName();
            // The class name is built from the running package name, e.g. package a.b gives
            // a.b.BuildConfig. If no such class or public DEBUG field exists, the exception lands
            // in the catch below.
            Field field = Class.forName(packageName + ".BuildConfig").getField("DEBUG");
            field.setAccessible(true);
            // getBoolean(null) reads the static field, and the boxed result is cached so later
            // calls skip reflection.
            debugFlag = field.getBoolean(null);
            Logger.d("Engine-AppConfig", "当前运行包名是：" + packageName + "，isDebug = " + debugFlag);
            return debugFlag.booleanValue();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("Engine-AppConfig", "获取应用debug配置失败");
            return false;
        }
    }

    public static boolean isOssOffline() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2368, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Outside debug builds this returns false; only a debug build reads the stored preference,
        // and returns its negation.
        if (isDebug()) {
            return !BaseSharedPreferences.getOssOnline();
        }
        return false;
    }

    /**
     * 获取当前应用的标识
     */
    public static String getCurrentAppTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2369, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A missing source fails fast with IllegalStateException instead of a NullPointerException
        // further on; each getter below repeats this check.
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        // pkgName is fetched only for the log line; the returned tag comes entirely from
        // getAppName.
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String appTag = appConfigSource.getAppName();
        Logger.e("Engine-AppConfig:getCurrentAppTag", "pkgName === " + pkgName + ", appTag === " + appTag);
        return appTag;
    }

    public static String getCurrentSchemaFull() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2370, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        // The package name is read again just for logging; the returned value is the source's
        // deep-link prefix unchanged.
        String schemaFull = appConfigSource.getDeepLinkPrefix();
        Logger.e("Engine-AppConfig:getCurrentSchemaFull", "pkgName === " + PackageUtil.getPackageName(EngineApplication.getInstance()) + ", schemaFull === " + schemaFull);
        return schemaFull;
    }

    public static String getDigPid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2371, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        // Returns the channel code exactly as the source gives it, null included.
        String digPid = appConfigSource.getChannelCode();
        Logger.e("Engine-AppConfig:getDigPid", "pkgName === " + PackageUtil.getPackageName(EngineApplication.getInstance()) + ", digPid === " + digPid);
        return digPid;
    }

    public static String getDigUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2372, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String digUrl = appConfigSource.getStatsUrl();
        Logger.e("Engine-AppConfig:getCurrentAppTag", "pkgName === " + pkgName + ", digUrl === " + digUrl);
        return digUrl;
    }

    /**
     * Each getter from here on maps to a source method with a different name: StaticVr to
     * getAppPackageId, StaticFe to getShortName, ImId to getAnalyticsKey, ImKey to getClientKey,
     * UaVr to getStoragePath, UaFe to getDirectoryPath, WeiXinId to getWxAppId, PushId to
     * getTocAppKey, PushKey to getSignKey.
     */
    public static String getStaticVr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2373, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String staticVr = appConfigSource.getAppPackageId();
        Logger.e("Engine-AppConfig:getStaticVr", "pkgName === " + pkgName + ", staticVr === " + staticVr);
        return staticVr;
    }

    public static String getStaticFe() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2374, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String staticFe = appConfigSource.getShortName();
        Logger.e("Engine-AppConfig:getStaticFe", "pkgName === " + pkgName + ", staticFe === " + staticFe);
        return staticFe;
    }

    public static String getImId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2375, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String imId = appConfigSource.getAnalyticsKey();
        Logger.e("Engine-AppConfig:getImId", "pkgName === " + pkgName + ", imId === " + imId);
        return imId;
    }

    public static String getImKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2376, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String imKey = appConfigSource.getClientKey();
        Logger.e("Engine-AppConfig:getImKeyDev", "pkgName === " + pkgName + ", imKey === " + imKey);
        return imKey;
    }

    public static String getUaVr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2377, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String uaVr = appConfigSource.getStoragePath();
        Logger.e("Engine-AppConfig:getUaVr", "pkgName === " + pkgName + ", uaVr === " + uaVr);
        return uaVr;
    }

    public static String getUaFe() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2378, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String uaFe = appConfigSource.getDirectoryPath();
        Logger.e("Engine-AppConfig:getUaFe", "pkgName === " + pkgName + ", uaFe === " + uaFe);
        return uaFe;
    }

    public static String getWeiXinId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2379, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String weixinId = appConfigSource.getWxAppId();
        Logger.e("Engine-AppConfig:getWeiXinId", "pkgName === " + pkgName + ", weixinId === " + weixinId);
        return weixinId;
    }

    public static String getPushId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2380, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String pushId = appConfigSource.getTocAppKey();
        Logger.e("Engine-AppConfig:getPushId", "pkgName === " + pkgName + ", pushId === " + pushId);
        return pushId;
    }

    public static String getPushKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2381, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (appConfigSource == null) {
            throw new IllegalStateException("must call init first, and pass a notnull dependency");
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        String pushKey = appConfigSource.getSignKey();
        Logger.e("Engine-AppConfig:getPushKeyDev", "pkgName === " + pkgName + ", pushKey === " + pushKey);
        return pushKey;
    }

    @Deprecated
    public static boolean isDecorationApp() {
        // Has no PatchProxy guard. It is true only on an exact match with the fixed package name;
        // a null or empty name returns false.
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        if (TextUtils.isEmpty(pkgName) || !TextUtils.equals("com.cydetec.jinggong", pkgName)) {
            return false;
        }
        return true;
    }

    @Deprecated
    public static boolean isDesignerApp() {
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        if (TextUtils.isEmpty(pkgName) || !TextUtils.equals("com.cydetec.designer", pkgName)) {
            return false;
        }
        return true;
    }

    @Deprecated
    public static boolean isTransportApp() {
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        if (TextUtils.isEmpty(pkgName) || !TextUtils.equals("com.cydetec.jinggong.transport", pkgName)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the same exact package-name comparison as the deprecated checks above, but is guarded
     * by PatchProxy like the other methods.
     */
    public static boolean isFlagshipApp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2382, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String pkgName = PackageUtil.getPackageName(EngineApplication.getInstance());
        if (TextUtils.isEmpty(pkgName) || !TextUtils.equals("com.cydetec.prirevio", pkgName)) {
            return false;
        }
        return true;
    }
}
