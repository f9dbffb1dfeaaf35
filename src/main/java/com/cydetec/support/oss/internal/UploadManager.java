/*
 * Keeps a process-wide set of file hashes whose uploads are running. ResumableUploadTask calls add
 * before initiating and fails when it returns false; remove releases a hash. The instance, list
 * and lock are all static.
 */
package com.cydetec.support.oss.internal;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class UploadManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static UploadManager sInstance = new UploadManager();

    /**
     * Used only as a monitor around list changes.
     */
    private static Object mLock = new UploadManager();

    private static List<String> mRuningUploadFileHash = new ArrayList<>();

    public static UploadManager getInstance() {
        return sInstance;
    }

    public boolean add(String fileHash) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{fileHash}, this, changeQuickRedirect, false, 31873,
                new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // An empty or null hash is rejected, not registered.
        if (TextUtils.isEmpty(fileHash)) {
            return false;
        }
        // This unlocked check only gives an early false; the check repeated inside the lock
        // decides, so two callers with the same hash cannot both get true.
        if (mRuningUploadFileHash.contains(fileHash)) {
            return false;
        }

        synchronized (mLock) {
            if (!mRuningUploadFileHash.contains(fileHash)) {
                mRuningUploadFileHash.add(fileHash);
                return true;
            } else {
                return false;
            }
        }
    }

    public void remove(String fileHash) {
        if (PatchProxy.proxy(new Object[]{fileHash}, this, changeQuickRedirect, false, 31874, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Empty or null hashes are ignored, matching add.
        if (TextUtils.isEmpty(fileHash)) {
            return;
        }

        synchronized (mLock) {
            // Removing a hash that is not present leaves the list unchanged.
            mRuningUploadFileHash.remove(fileHash);
        }
    }
}
