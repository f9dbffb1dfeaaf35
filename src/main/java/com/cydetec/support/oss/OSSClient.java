/*
 * Client that runs OSS image-info and upload requests in the background and reports back through
 * callbacks. Each public method builds a fresh ExecutionContext from the inner client, the request
 * and the application context. It then submits a call or task object holding apiOperation, the
 * request and the callback to one static pool, and wraps the resulting Future together with that
 * same context into an OSSAsyncTask for the caller. The pool is shared by every OSSClient
 * instance, so requests from all clients compete for the same five threads.
 */
package com.cydetec.support.oss;

import android.content.Context;

import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.internal.GetImageInfoCall;
import com.cydetec.support.oss.internal.InternalRequestOperation;
import com.cydetec.support.oss.internal.MultipartUploadTask;
import com.cydetec.support.oss.internal.OSSAsyncTask;
import com.cydetec.support.oss.internal.ResumableUploadTask;
import com.cydetec.support.oss.internal.UpdateImageInfoCall;
import com.cydetec.support.oss.model.CompleteMultipartUploadResult;
import com.cydetec.support.oss.model.GetImageInfoRequest;
import com.cydetec.support.oss.model.GetImageInfoResult;
import com.cydetec.support.oss.model.MultipartUploadRequest;
import com.cydetec.support.oss.model.ResumableUploadRequest;
import com.cydetec.support.oss.model.ResumableUploadResult;
import com.cydetec.support.oss.model.UpdateImageInfoRequest;
import com.cydetec.support.oss.model.UpdateImageInfoResult;
import com.cydetec.support.oss.network.ExecutionContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class OSSClient {

    /**
     * Robust patch hook checked at the top of each method; when a patch handles a call, the method
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Performs the actual requests; every call and task object submitted to the pool receives this
     * same instance.
     */
    private InternalRequestOperation apiOperation;
    /**
     * Application context, passed into each ExecutionContext.
     */
    private Context context;

    /**
     * Static fixed pool of five threads: at most five requests from all clients run at once, and
     * further submissions wait in the pool's queue. It is created when the class loads and is not
     * shut down here.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5, new ThreadFactory() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Thread newThread(Runnable r) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 31790, new Class[]{Runnable.class}, Thread.class);
            if (proxy.isSupported) {
                return (Thread) proxy.result;
            }
            // Every worker thread gets the same name, so threads cannot be told apart by name.
            return new Thread(r, "oss-android-extensionapi-thread");
        }
    });

    /**
     * 构造函数
     *
     * @param appContext application context
     */
    public OSSClient(Context appContext) {
        // Stores the application context rather than the one passed in, so the ExecutionContexts
        // built later hold a Context that lives as long as the app.
        this.context = appContext.getApplicationContext();
        // The argument is passed on as given, not converted to the application context.
        this.apiOperation = new InternalRequestOperation(appContext);
    }

    /**
     * 获取图片信息
     *
     * @param request  请求
     * @param callback 回调
     * @return 任务
     */
    public OSSAsyncTask<CompleteMultipartUploadResult> getImageInfo(GetImageInfoRequest request, OSSCompletedCallback<GetImageInfoRequest, GetImageInfoResult> callback)  {
        // If a Robust patch handles this call, its result is returned and no job is submitted.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 31786, new Class[]{GetImageInfoRequest.class, OSSCompletedCallback.class}, OSSAsyncTask.class);
        if (proxy.isSupported) {
            return (OSSAsyncTask<CompleteMultipartUploadResult>) proxy.result;
        }

        // The same context instance goes both to the call and to wrapRequestTask, tying the
        // returned task to the running job.
        ExecutionContext executionContext = new ExecutionContext<>(apiOperation.getInnerClient(), request, context);
        // submit returns at once; the work runs on a pool thread and reports its result through
        // the callback handed to the call.
        Future future = executorService.submit(new GetImageInfoCall(apiOperation, request, callback, executionContext));
        return OSSAsyncTask.wrapRequestTask(future, executionContext);
    }

    /**
     * 更新图片信息
     *
     * @param request  请求
     * @param callback 回调
     * @return 任务
     */
    public OSSAsyncTask<CompleteMultipartUploadResult> updateImageInfo(UpdateImageInfoRequest request, OSSCompletedCallback<UpdateImageInfoRequest, UpdateImageInfoResult> callback)  {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, callback}, this, changeQuickRedirect, false, 31787, new Class[]{UpdateImageInfoRequest.class, OSSCompletedCallback.class}, OSSAsyncTask.class);
        if (proxy.isSupported) {
            return (OSSAsyncTask<CompleteMultipartUploadResult>) proxy.result;
        }

        ExecutionContext executionContext = new ExecutionContext<>(apiOperation.getInnerClient(), request, context);
        // Same flow as getImageInfo, with UpdateImageInfoCall doing the work on the pool thread.
        Future future = executorService.submit(new UpdateImageInfoCall(apiOperation, request, callback, executionContext));
        return OSSAsyncTask.wrapRequestTask(future, executionContext);
    }

    /**
     * multipart upload
     *
     * @param request
     */
    public OSSAsyncTask<CompleteMultipartUploadResult> asyncMultipartUpload(int retryCount,
                                                                            MultipartUploadRequest request,
                                                                            OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> completedCallback) {
        // retryCount is boxed into the proxy's argument array and declared as int.class so a patch
        // can match this signature.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{retryCount, request, completedCallback}, this, changeQuickRedirect, false, 31788, new Class[]{int.class, MultipartUploadRequest.class, OSSCompletedCallback.class}, OSSAsyncTask.class);
        if (proxy.isSupported) {
            return (OSSAsyncTask<CompleteMultipartUploadResult>) proxy.result;
        }

        ExecutionContext executionContext = new ExecutionContext<>(apiOperation.getInnerClient(), request, context);
        // Only this upload path receives retryCount; it is handed unchanged to
        // MultipartUploadTask.
        Future future = executorService.submit(new MultipartUploadTask(apiOperation, request, retryCount, completedCallback, executionContext));
        return OSSAsyncTask.wrapRequestTask(future, executionContext);
    }

    /**
     * resumable upload
     *
     * @param request
     */
    public OSSAsyncTask<CompleteMultipartUploadResult> asyncResumableUpload(ResumableUploadRequest request,
                                                                            OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> completedCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{request, completedCallback}, this, changeQuickRedirect, false, 31789, new Class[]{ResumableUploadRequest.class, OSSCompletedCallback.class}, OSSAsyncTask.class);
        if (proxy.isSupported) {
            return (OSSAsyncTask<CompleteMultipartUploadResult>) proxy.result;
        }

        ExecutionContext executionContext = new ExecutionContext<>(apiOperation.getInnerClient(), request, context);
        // Unlike the multipart path, no retry count is passed to ResumableUploadTask.
        Future future = executorService.submit(new ResumableUploadTask(apiOperation, request, completedCallback, executionContext));
        return OSSAsyncTask.wrapRequestTask(future, executionContext);
    }
}
