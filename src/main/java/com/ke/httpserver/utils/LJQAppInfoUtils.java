/*
 * Gathers app and device figures for reports. Each getter falls back to a sentinel instead of
 * throwing: null for package info and process name, -1 for memory and storage sizes, "" for phone
 * ids. The RAM readings and the process-name fallback use the context that LJQUploadUtils.init
 * stored. The storage getters need no context, and the other getters take one as an argument.
 */
package com.ke.httpserver.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import com.ke.httpserver.upload.LJQUploadUtils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The app's and the device's figures: package, process, memory and storage, phone ids.
 */
public class LJQAppInfoUtils {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Any failure, such as a lookup error or a null context, ends in the catch and gives
            // null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The process's name from /proc, or null when it cannot be read. */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the process name and its arguments, separated by NUL bytes, with no
            // newline.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String name = reader.readLine();
            if (name != null) {
                // trim also strips trailing NULs, being control characters. For example,
                // "com.app:push\0arg\0" becomes "com.app:push\0arg", and the indexOf cut then
                // yields "com.app:push".
                name = name.trim();
                int end = name.indexOf('\0');
                return end >= 0 ? name.substring(0, end) : name;
            }
        } catch (Throwable ignored) {
            // falls back below
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when /proc cannot be read or is empty; the running-process list is searched for
        // the pid.
        Context context = LJQUploadUtils.getAppContext();
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
                    if (p.pid == pid) {
                        return p.processName;
                    }
                }
            }
            // If the pid is not found, the package name is returned, which equals the main
            // process's usual name.
            return context.getPackageName();
        }
        return null;
    }

    private static ActivityManager.MemoryInfo memoryInfo() {
        Context context = LJQUploadUtils.getAppContext();
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object; both RAM getters read it.
        am.getMemoryInfo(info);
        return info;
    }

    /** Bytes of RAM free, or -1 before LJQUploadUtils.init. */
    public static long getAvailableRAM() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? -1 : info.availMem;
    }

    public static long getTotalRAM() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info == null ? -1 : info.totalMem;
    }

    /** Bytes free on the data partition. */
    public static long getAvailableROM() {
        try {
            // Reads the data partition, where app data lives; any failure, including a missing
            // mount, gives -1.
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static long getTotalROM() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            return stat.getTotalBytes();
        } catch (Throwable e) {
            return -1;
        }
    }

    /** "" when the phone state may not be read, as on every recent system. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // A refused permission throws SecurityException, which the catch turns into "".
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Like getIMEI: a null id, a missing service or any throwable gives "".
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The context under any wrappers: the application context when there is one. */
    public static Context getBaseContext(Context context) {
        if (context == null) {
            return null;
        }
        // The wrapper walk below runs only when there is no application context, such as during
        // early startup.
        if (context.getApplicationContext() != null) {
            return context.getApplicationContext();
        }
        Context c = context;
        // Unwraps layer by layer until a non-wrapper is reached or a wrapper has no base; that
        // last wrapper is then returned.
        while (c instanceof ContextWrapper && ((ContextWrapper) c).getBaseContext() != null) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }
}
