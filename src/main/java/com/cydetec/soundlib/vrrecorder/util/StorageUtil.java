/*
 * Chooses and creates the directory where recordings are stored. When external storage is mounted
 * and the app holds write permission, the directory is "<external root>/cydetec/vr/<subdir>";
 * otherwise it is "<subdir>" under the app's internal files directory. Both public methods then
 * try to create the directory, and if it still does not exist they fall back to
 * "/data/data/<package>/files/". The private availability check first tests the mount state and
 * only then the permission.
 */
package com.cydetec.soundlib.vrrecorder.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.cydetec.common.utils.io.FileUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * File工具类
 */
public final class StorageUtil {

    /**
     * Hook that every PatchProxy.proxy call in this class receives; a method body runs only when
     * the proxy reports the call as not handled by a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only static helpers live here, so instances cannot be created.
     */
    private StorageUtil() {
    }

    private static final String TAG = StorageUtil.class.getSimpleName();

    private static final String EXTERNAL_STORAGE_PERMISSION
            = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * 指定sdk公开文件夹
     *
     * @param context 上下文
     * @param subdir 子文件夹名
     * @return 文件路径
     */
    public static File getVRPublicDirectory(Context context, String subdir) {
        // If a Robust patch handles this call, the patch's result is returned and the body below
        // is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, subdir}, null, changeQuickRedirect, true, 31782, new Class[]{Context.class, String.class}, File.class);
        if (proxy.isSupported) {
            return (File) proxy.result;
        }

        File file;
        // Both the mount state and the write permission must pass before external storage is used;
        // failing either one selects internal storage.
        if (isExternalStorageAvailable(context)) {
            // cydetec/vr/
            file = new File(Environment.getExternalStorageDirectory() + "/cydetec/vr",
                    subdir);
        } else {
            file = new File(context.getFilesDir(), subdir);
        }

        // The directory is created first and its existence checked afterwards, so a failed
        // creation falls through to the hard-coded app path. For example, if
        // "/sdcard/cydetec/vr/rec" cannot be made, "/data/data/<package>/files/" is returned
        // without the subdir.
        FileUtil.checkAndMkdirs(file.getPath());
        if (!file.exists()) {
            // This fallback path is neither created nor checked here, so callers get it as is.
            String path = "/data/data/" + context.getPackageName() + "/files/";
            Log.d(TAG, "Can't define system file directory! '%s' will be used." + path);
            file = new File(path);
        }

        return file;
    }

    /**
     * Same choice and fallback as getVRPublicDirectory, returned as a path string. For example,
     * subdir "rec" on external storage gives "<external root>/cydetec/vr/rec".
     */
    public static String getVRPublicDirectoryPath(Context context, String subdir) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, subdir}, null, changeQuickRedirect, true, 31783, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        String path;
        if (isExternalStorageAvailable(context)) {
            // cydetec/vr/
            path = Environment.getExternalStorageDirectory() + "/cydetec/vr/" + subdir;
        } else {
            // Joined as a string with "/", so subdir "rec" becomes "<filesDir>/rec".
            path = context.getFilesDir() + "/" + subdir;
        }

        FileUtil.checkAndMkdirs(path);
        File file = new File(path);
        // On failure the whole path is replaced, so the returned string ends in "/" and drops
        // subdir, unlike the success paths.
        if (!file.exists()) {
            path = "/data/data/" + context.getPackageName() + "/files/";
            Log.d(TAG, "Can't define system file directory! '%s' will be used." + path);
        }

        return path;
    }

    /**
     * 外部存储是否可用
     *
     * @param context 上下文
     * @return 是否可用
     */
    private static boolean isExternalStorageAvailable(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31784, new Class[]{Context.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // Starts empty so that if Environment throws, the check at the return compares "" with
        // MEDIA_MOUNTED and yields false.
        String state = "";
        try {
            state = Environment.getExternalStorageState();
            // Any state other than MEDIA_MOUNTED, for example a read-only mount, returns false
            // here without checking the permission.
            if (!Environment.MEDIA_MOUNTED.equals(state)) {
                Log.w(TAG, "The external storage is not mounted");
                return false;
            }
        } catch (NullPointerException | IncompatibleClassChangeError e) {
            /* state stays empty */
        }

        // Reached only when the state is mounted or reading it threw; the permission is checked
        // only in the mounted case.
        return Environment.MEDIA_MOUNTED.equals(state)
                && hasExternalStoragePermission(context);
    }

    /**
     * 检查设配是否允许写外部存储
     *
     * @param context 上下文
     * @return 是否允许
     */
    private static boolean hasExternalStoragePermission(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 31785, new Class[]{Context.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // checkCallingOrSelfPermission grants if either the calling process or this app holds the
        // permission.
        int perm = context.checkCallingOrSelfPermission(EXTERNAL_STORAGE_PERMISSION);
        if (perm == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            Log.e(TAG, "No external storage permission");
            return false;
        }
    }
}
