package com.ke.libcore.support.file;

import android.text.TextUtils;

import com.ke.libcore.core.config.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

public class FileCleaner {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static FileCleaner instance;
    private FileCleaner() {
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized FileCleaner getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4446, new Class[0], FileCleaner.class);
        if (result.isSupported) {
            return (FileCleaner) result.result;
        }

        if (instance == null) {
            instance = new FileCleaner();
        }

        return instance;
    }

    public static final String FILE_NAME = AppConfig.getCurrentAppTag();

    /**
     * Children are deleted depth-first because File.delete fails on a non-empty directory. If
     * listFiles returns null, deletion of the directory itself is still attempted. Each delete
     * result is ignored.
     */
    public void deleteRecursively(File dir) {
        if (PatchProxy.proxy(new Object[]{dir}, this, changeQuickRedirect, false, 4453, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!dir.exists()) {
            return;
        }

        if (dir.isFile()) {
            dir.delete();
            return;
        } else if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
        }

        dir.delete();
    }


    /**
     * Returns false only for an empty path or a thrown exception, and true even when nothing
     * existed or nothing could be deleted.
     */
    public boolean deletePath(String path) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 4454, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        try {
            if (path.startsWith("file://")) {
                path = path.replace("file://", "");
            }

            deleteRecursively(new File(path));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
