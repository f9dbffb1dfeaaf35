/*
 * Resolves the directories for PDF, Excel and camera files and creates them when missing. The
 * first two sit under the application's external cache directory, the camera one under the storage
 * root's DCIM/camera. Each call checks for the directory and runs mkdirs, which also creates any
 * missing parents, before returning the path.
 */
package com.ke.libcore.core.config;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.StorageUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FileConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String getPdfDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2383, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The returned path has no trailing separator, e.g. <cache>/pdf, so callers must add one
        // before a file name.
        String path = EngineApplication.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + "pdf";
        File cacheFloder = new File(path);
        if (!cacheFloder.exists()) {
            cacheFloder.mkdirs();
        }
        return path;
    }

    public static String getExcelDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2384, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String path = EngineApplication.getInstance().getExternalCacheDir().getAbsolutePath() + File.separator + "excel";
        File cacheFloder = new File(path);
        if (!cacheFloder.exists()) {
            cacheFloder.mkdirs();
        }
        return path;
    }

    public static String getCameraDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2385, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // This path ends with "/", e.g. <root>/DCIM/camera/, so a file name can be appended
        // directly. The directory is logged only when it was missing.
        String path = StorageUtil.getStorageRootPath(EngineApplication.getInstance()) + "/DCIM/camera/";
        File cacheFloder = new File(path);
        if (!cacheFloder.exists()) {
            cacheFloder.mkdirs();
            Logger.e("FileConfig", "创建文件路径：" + cacheFloder);
        }
        return path;
    }
}
