/*
 * Starts app-wide services through three static entry points. attachBaseContext hands the context
 * to AppStartup. init3 sets up the image loader, the router, the activity tracker, ZxingInit and
 * the MMKV key-value store. onCreate sets up the upload SDK and then, in the main process only,
 * runs initOaid and AppStartup. The main-process test compares the current process name with the
 * package name. Within init3, MMKV.initialize must run before KvStore.init, because KvStore.init
 * opens a named MMKV instance.
 */
package com.ke.libcore.base.launch;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.getkeepsafe.relinker.ReLinker;
import com.ke.httpserver.upload.LJQUploadUtils;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.base.init.AppStartup;
import com.ke.libcore.base.init.SdkInitializer;
import com.ke.libcore.base.PopupActivityTracker;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.globalconfig.GlobalConfigManager;
import com.ke.libcore.base.support.appconfig.index.IndexConfigLoader;
import com.ke.libcore.base.support.qrcode.jg.lib_zxing.activity.ZxingInit;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.report.ErrorReporter;
import com.cydetec.common.dig.DigUtils;
import com.cydetec.common.utils.threadpool.LJThreadPool;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cydetec.router2.RouteRequest;
import com.cydetec.router2.Router;
import com.cydetec.router2.plugin.IGlobalRouteListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init3(Context context) {
        // When PatchProxy reports the call as supported, the redirected handler has already run
        // and the body is skipped; most methods here begin with this check.
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2244, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        LJImageLoader.init(context);

        registerRouter();

        registerActivityTracker();

        ZxingInit.init(MyApplication.getInstance());

        // On these devices MMKV's native library is loaded through ReLinker
        if (TextUtils.equals(Build.MODEL, "LIO-AL00") || TextUtils.equals(Build.DEVICE, "HWLIO")) {
            // The same files/mmkv directory that MMKV.initialize(context) uses, so both branches
            // keep their data in one place.
            String rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
            MMKV.initialize(rootDir, new MMKV.LibLoader() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void loadLibrary(String libName) {
                    if (PatchProxy.proxy(new Object[]{libName}, this, changeQuickRedirect, false, 2253, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // MMKV calls this loader, instead of loading its native code itself, so the
                    // library is loaded through ReLinker using the context captured from init3.
                    ReLinker.loadLibrary(context, libName);
                }
            });
        } else {
            MMKV.initialize(context);
        }

        // Runs after MMKV.initialize in either branch, so KvStore.init can open its instance at
        // once.
        KvStore.getInstance().init(context);
    }

    public static void onCreate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2245, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // In debug builds this uses the calling thread's Looper, so onCreate must then be called
        // on a thread that has one.
        registerDebugIdleHandler();

        // Runs in every process of the app, before the main-process check.
        LJQUploadUtils.init(context, true, AppConstants.IS_DEBUG, new SdkInitializer.DigConfigApi());

        // Everything in this block is skipped in secondary processes, which get only the upload
        // setup.
        if (isMainProcess(context)) {
            initOaid();
            AppStartup.startEngine();
            // isMainProcess is already known to be true here, so initAll always receives true.
            AppStartup.initAll(isMainProcess(context));
            // Fully qualified because this class has the same simple name; it is called last,
            // after the engine has started and initAll has returned.
            com.ke.libcore.base.AppInitializer.markInitialized();
        }

    }

    /**
     * Returning false makes the MessageQueue remove the idle handler after its first run, so it
     * fires once, the first time the queue goes idle.
     */
    private static boolean keepIdleHandler() {
        return false;
    }

    private static void registerDebugIdleHandler() {

        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2247, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (AppConstants.IS_DEBUG) {
            Looper.myQueue().addIdleHandler(() -> keepIdleHandler());
        }
    }

    public static void attachBaseContext(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2246, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Secondary processes skip AppStartup.initContext.
        if (isMainProcess(context)) {
            AppStartup.initContext(context);
        }
    }

    /**
     * True only when the process name equals the package name. A process declared with
     * android:process, for example the package name plus ":remote", returns false.
     */
    private static boolean isMainProcess(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2248, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return context.getApplicationInfo().packageName.equals(getCurrentProcessName(context));
    }

    private static String getCurrentProcessName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2249, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int nPid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid. If ActivityManager or its list is null, or no
        // entry matches, the fallback below returns the package name, so isMainProcess then
        // reports true.
        if (!(mActivityManager == null || mActivityManager.getRunningAppProcesses() == null)) {
            List<ActivityManager.RunningAppProcessInfo> procList = mActivityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : procList) {
                if (info.pid == nPid) {
                    return info.processName;
                }
            }
        }
        return context.getApplicationInfo().packageName;
    }

    private static void registerRouter() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2250, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        Router.init(MyApplication.getInstance().getPackageName(), "");
        Router.registerModules("app", "app_jinggong_libcore", "app_jinggong_flutter", "app_jinggong_sdk", "app_jinggong_store", "engine", "jinggong", "jgLive");

        Router.registerGlobalRouteListener(new IGlobalRouteListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPluginPreInit(String pluginName) {
            }

            @Override
            public void onPluginNotInstalled(String pluginName, String pageName, String url) {

            }

            @Override
            public void onPluginCompleteInit(Context context, String pluginName) {

            }

            @Override
            public void onNavigatePageResult(boolean success, String url, RouteRequest routeRequest) {
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), url, routeRequest}, this, changeQuickRedirect, false, 2254, new Class[]{Boolean.TYPE, String.class, RouteRequest.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Successful navigations are ignored; only failures can be reported.
                if (success) {
                    return;
                }

                // Reporting depends on the global config switch; when it is off, failed
                // navigations produce nothing.
                if (GlobalConfigManager.getInstance().isPageSwitchEnabled()) {
                    Map<String, String> params = new HashMap<>();
                    // The report carries the current project order id and the failed url,
                    // serialised together as JSON.
                    params.put("projectOrderId", IndexConfigLoader.getInstance().getCurrentProjectOrderId());
                    params.put("url", url);
                    ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/Router", "jinggong/Router onNavigatePageResult 失败：", JsonUtils2.toJsonStr(params));
                }
            }

            @Override
            public void onRouterThrowable(Throwable throwable, String url, RouteRequest routeRequest) {
                if (PatchProxy.proxy(new Object[]{throwable, url, routeRequest}, this, changeQuickRedirect, false, 2255, new Class[]{Throwable.class, String.class, RouteRequest.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null throwable produces no report, even when the switch is on.
                if (throwable == null) {
                    return;
                }

                if (GlobalConfigManager.getInstance().isPageSwitchEnabled()) {
                    ErrorReporter.upload(ErrorReporter.EXCEPTION, "jinggong/Router", "jinggong/Router分发url: " + url + " 异常 ", JsonUtils2.toJsonStr(throwable.toString()));
                }
            }

            @Override
            public void onCallMethodResult(boolean success, String url, RouteRequest request) {
            }
        });
    }

    private static void registerActivityTracker() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2251, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        PopupActivityTracker tracker = PopupActivityTracker.getInstance();
        // Only lifecycle events after this registration reach the tracker; activities created
        // earlier are not reported.
        MyApplication.getInstance().registerActivityLifecycleCallbacks(tracker);
    }

    private static void initOaid() {
        if (PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 2252, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Posted to LJThreadPool rather than run inline. Any exception inside is caught and logged
        // as a warning.
        LJThreadPool.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2256, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // Below Android P (API 28) nothing happens and no id is set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        // b_2.U receives the application before the a_2 helper is constructed.
                        com.bun.miitmdid.b_2.U(EngineApplication.getInstance());
                        com.bun.miitmdid.a_2 oaidHelper = new com.bun.miitmdid.a_2(new com.bun.miitmdid.a_2.a_3() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void f(String oaId, String name, String extra) {
                                if (PatchProxy.proxy(new Object[]{oaId, name, extra}, this, changeQuickRedirect, false, 2257, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
                                    return;
                                }

                                // Values delivered through this callback are stored the same way
                                // as the direct value below.
                                DigUtils.setOaId(oaId);
                            }
                        });
                        // A non-empty value from R is stored at once; otherwise S is called, and
                        // any value later passed to f is stored.
                        String directOaid = oaidHelper.R(EngineApplication.getInstance());
                        if (!TextUtils.isEmpty(directOaid)) {
                            DigUtils.setOaId(directOaid);
                        } else {
                            oaidHelper.S(EngineApplication.getInstance());
                        }
                    }
                } catch (Exception e) {
                    // Only the exception message is logged; the stack trace is not.
                    Logger.w("TAG", e.getMessage());
                }
            }
        });
    }
}
