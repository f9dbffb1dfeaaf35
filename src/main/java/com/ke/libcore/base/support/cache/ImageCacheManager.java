/*
 * Measures and clears the app's on-disk caches without blocking the UI. calculateDiskSize and
 * clearCache hand their work to one single-threaded executor, so size queries and clears run one
 * after another in the order they were submitted, and each result is posted back to the main
 * thread through a Handler. The size is the sum of the CacheStore directory and the
 * image_manager_disk_cache folder under the app cache dir. Clearing empties CacheStore first, then
 * the image loader's disk cache. Every method first asks PatchProxy for a replacement result and
 * returns it when one is supported.
 */
package com.ke.libcore.base.support.cache;

import android.os.Handler;
import android.os.Looper;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.store.redis.cache.CacheStore;
import com.ke.libcore.core.util.FileSizeUtils;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ImageCacheManager {
    /**
     * Read by each PatchProxy.proxy call below; when that call reports isSupported, the method
     * returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile ImageCacheManager sInstance;
    /**
     * Bound to the main Looper, so listener callbacks run on the UI thread whichever thread called
     * in.
     */
    private Handler handler;
    /**
     * Each holds the most recently submitted task; a new call overwrites the previous reference.
     */
    private Future calculateSizeFuture;
    private Future clearCacheFuture;
    private ExecutorService executorService;

    public interface DiskSizeListener {
        void onDiskSize(long sizeInBytes);
    }

    public interface CacheClearListener {
        void onClearFinished();
    }

    private ImageCacheManager() {
        this.handler = new Handler(Looper.getMainLooper());
        // One worker thread serializes all cache work: a clear submitted after a size query waits
        // until that query has finished.
        this.executorService = Executors.newSingleThreadExecutor();
    }

    public static ImageCacheManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1505, new Class[0], ImageCacheManager.class);
        if (proxy.isSupported) {
            return (ImageCacheManager) proxy.result;
        }
        // The volatile field plus the second null check under the lock mean callers racing on
        // first use create only one instance.
        if (sInstance == null) {
            synchronized (ImageCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new ImageCacheManager();
                }
            }
        }
        return sInstance;
    }

    public void calculateDiskSize(final DiskSizeListener diskSizeListener) {
        if (PatchProxy.proxy(new Object[]{diskSizeListener}, this, changeQuickRedirect, false, 1506, new Class[]{DiskSizeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns at once and the listener hears the size later; a null listener still runs the
        // measurement but receives nothing.
        this.calculateSizeFuture = this.executorService.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1515, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final long size = ImageCacheManager.this.getTotalDiskSize();
                if (diskSizeListener != null) {
                    // The size is captured as a final local on the worker so the Runnable posted
                    // to the main thread can read it.
                    ImageCacheManager.this.handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1516, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            diskSizeListener.onDiskSize(size);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; calculateDiskSize is the path that keeps this work off the main
     * thread.
     */
    public long getTotalDiskSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1507, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return getCacheDirSize() + getImageCacheDirSize();
    }

    public long getCacheDirSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1508, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return FileSizeUtils.getFileSize(CacheStore.getInstance().getCacheDirectory());
    }

    public long getImageCacheDirSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1509, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        return FileSizeUtils.getFileSize(new File(MyApplication.getInstance().getCacheDir() + File.separator + "image_manager_disk_cache"));
    }

    public void clearCache(final CacheClearListener cacheClearListener) {
        if (PatchProxy.proxy(new Object[]{cacheClearListener}, this, changeQuickRedirect, false, 1510, new Class[]{CacheClearListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.clearCacheFuture = this.executorService.submit(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1517, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // getInstance() returns this same singleton, so this clears the enclosing
                // instance; the callback is posted only after both clears have returned.
                getInstance().clearAllCache();
                if (cacheClearListener != null) {
                    ImageCacheManager.this.handler.post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1518, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            cacheClearListener.onClearFinished();
                        }
                    });
                }
            }
        });
    }

    public void clearAllCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1511, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The store cache is cleared before the image disk cache, both on the caller's thread,
        // which is the worker when reached through clearCache.
        clearStoreCache();
        clearImageDiskCache();
    }

    public void clearStoreCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1512, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CacheStore.getInstance().clear();
    }

    public void clearImageDiskCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1513, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LJImageLoader.clearDiskCache();
    }
}
