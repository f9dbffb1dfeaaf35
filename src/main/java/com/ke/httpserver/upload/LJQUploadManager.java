/*
 * Runs upload work on a scheduled pool of four daemon threads that build() creates. processEvent
 * wraps either an upload by type or a caller's Runnable. executeSync then blocks until the task
 * finishes, while executeAsync only queues it. The apiSync methods bypass the pool and call
 * LJQSyncApiClient directly on the caller's thread. All work shares the single LJQSyncApiClient
 * created in the constructor.
 */
package com.ke.httpserver.upload;

import android.content.Context;

import com.ke.httpserver.LJQTools;
import com.ke.httpserver.bean.LJQDigNetBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class LJQUploadManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 上传线程池核心线程数
    private static int CORE_POOL_SIZE = 4;

    /**
     * Each call creates a new thread pool and a new manager instance.
     */
    public static LJQUploadManager build(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 946, new Class[]{Context.class}, LJQUploadManager.class);
        if (proxyResult.isSupported) {
            return (LJQUploadManager) proxyResult.result;
        }
        ScheduledExecutorService executor = Executors.newScheduledThreadPool(CORE_POOL_SIZE, new LJQThreadFactory("HaiShen-Upload-ThreadPool-"));
        return new LJQUploadManager(context, executor);
    }

    private LJQSyncApiClient mApiService;
    private ExecutorService mExecutor;
    private Context mContext;

    /**
     * The constructor is private, so instances come only from build(), which supplies the
     * executor.
     */
    private LJQUploadManager(Context context, ExecutorService executor) {
        mContext = context;
        mExecutor = executor;
        mApiService = new LJQSyncApiClient();
    }

    /**
     * 接口封装：
     * 1、按类型上传数据
     *
     * @param infoType 数据类型
     * @param isSync   是否同步提交任务。
     */
    void processEvent(final String infoType, boolean isSync) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{infoType, Byte.valueOf(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 947, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The task has its own patch slot, so its body can be patched on its own; it discards the
        // boolean the upload returns.
        Runnable taskRunnable = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 953, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                mApiService.syncUploadByType(infoType);
            }
        };
        // When isSync is true, the calling thread waits on the pool thread until the upload
        // finishes.
        if (isSync) {
            executeSync(taskRunnable);
        } else {
            executeAsync(taskRunnable);
        }
    }

    /**
     * 接口封装：
     * 3、无入参，处理事件
     *
     * @param ckRunnable 待执行任务
     * @param isSync     是否同步提交任务。
     */
    void processEvent(Runnable ckRunnable, boolean isSync) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ckRunnable, Byte.valueOf(isSync ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 948, new Class[]{Runnable.class, Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        } else if (ckRunnable == null) {
            return;
        }
        if (isSync) {
            executeSync(ckRunnable);
        } else {
            executeAsync(ckRunnable);
        }
    }

    /**
     * 接口封装
     * 6、按类型上传数据
     */
    void apiSyncUploadByType(String infoType) {
        if (PatchProxy.proxy(new Object[]{infoType}, this, changeQuickRedirect, false, 949, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // This runs on the caller's thread, not the pool, so the caller blocks for the whole
        // read-and-send cycle.
        mApiService.syncUploadByType(infoType);
    }

    /**
     * 接口封装：
     * 7、上传一条数据
     */
    void apiSyncUploadData(String url, LJQDigNetBean digNetBean) {
        if (PatchProxy.proxy(new Object[]{url, digNetBean}, this, changeQuickRedirect, false, 950, new Class[]{String.class, LJQDigNetBean.class}, Void.TYPE).isSupported) {
            return;
        }
        mApiService.syncPostUpload(url, digNetBean);
    }

    /**
     * 同步,提交执行任务
     *
     * @param ckRunnable 待执行任务
     */
    private void executeSync(Runnable ckRunnable) {
        // 同步提交任务，并等待执行完成
        if (PatchProxy.proxy(new Object[]{ckRunnable}, this, changeQuickRedirect, false, 951, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // get() waits for the task to complete; execution errors, interruption and rejection
            // all land in the catch and are only logged, so the caller never sees a failure.
            mExecutor.submit(ckRunnable).get();
        } catch (Throwable e) {
            LJQTools.w("executeSync exception:" + e.toString());
        }
    }

    /**
     * 异步,提交执行任务
     *
     * @param ckRunnable 待执行任务
     */
    private void executeAsync(Runnable ckRunnable) {
        // 异步提交任务 到线程池
        if (PatchProxy.proxy(new Object[]{ckRunnable}, this, changeQuickRedirect, false, 952, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // submit returns at once. An exception thrown inside the task stays in the discarded
            // Future and is never logged; only a rejected submission reaches the catch.
            mExecutor.submit(ckRunnable);
        } catch (Throwable e) {
            LJQTools.w("executeAsync exception:" + e.toString());
        }
    }
}
