/*
 * Application subclass that runs the app's startup work only in the main process and passes
 * memory-pressure callbacks to LJImageLoader. attachBaseContext installs MultiDex, stores the
 * static instance and starts AppInitializer; onCreate then runs the rest of AppInitializer. Both
 * steps compare the current process name with the package name. In any other process the static
 * instance is never set, so every static getter returns null there.
 */
package com.ke.libcore.base;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.launch.AppInitializer;
import com.cydetec.imageloader2.loader.LJImageLoader;

public class MyApplication extends EngineApplication {
    /**
     * Set only in attachBaseContext and only in the main process; it is null before that call and
     * in any other process.
     */
    private static MyApplication instance;

    /**
     * All five static getters return the same field, so each has the same null cases.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static MyApplication getApplication() {
        return instance;
    }

    public static MyApplication getAppInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The process check keeps AppInitializer from running in the app's secondary processes.
        if (isMainProcess(getApplicationContext())) {
            // init3 is called before onCreate on each startup; keep this order when adding steps.
            AppInitializer.init3(this);
            AppInitializer.onCreate(this);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed first so classes in secondary dex files load during
        // initialization.
        MultiDex.install(this);
        if (isMainProcess(base)) {
            // Set before AppInitializer.attachBaseContext, so code run from there can already use
            // getInstance().
            instance = MyApplication.this;
            AppInitializer.attachBaseContext(base);
        }
    }

    private boolean isMainProcess(Context context) {
        // The main process is named after the package, so a process whose name differs is treated
        // as secondary.
        String mainProcessName = context.getApplicationInfo().packageName;//主进程进程名
        return mainProcessName.equals(getCurrentProcessName(context));
    }
    /**
     * 获取进程号对应的进程名
     */
    private String getCurrentProcessName(Context context) {
        // Scans the running processes for this pid; if no entry matches, it returns an empty
        // string, which never equals the package name.
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return processName;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Lets the image loader shed cache for the given trim level.
        LJImageLoader.trimMemory(level);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory, all of the image loader's memory caches are cleared, not just trimmed.
        LJImageLoader.clearAllMemoryCaches();
    }
}
