/*
 * Uploads a batch of local images. Before background work starts, each path is checked, compressed
 * and turned into an HTTP call by a caller-supplied factory. All calls are then enqueued, and a
 * latch waits up to one minute for every call to report a parsed image URL. The UploadCallback
 * hears success or failure on the main thread, and any response without a URL cancels the whole
 * batch. UploadTask keeps one job at a time and cancels the running one when a new batch starts.
 */
package com.ke.libcore.base.support.uploadimage.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.image.ImageCompressor;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class UploadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    private UploadAsyncTask asyncTask;
    private HttpCallFactory callFactory;

    /**
     * Builds the request for one compressed image file and pulls the uploaded image URL out of its
     * response. An empty or null URL counts as a failed upload.
     */
    public interface HttpCallFactory {
        LinkCall createHttpCall(String imagePath);

        String parseImageUrl(BaseResultDataInfo<?> baseResultDataInfo);
    }

    public interface UploadCallback {
        void onUploadFailed();

        void onUploadStart();

        void onUploadSuccess(UploadResult uploadResult);
    }

    /**
     * Runs one batch. Calls are built in onPreExecute, waited on in doInBackground and reported in
     * onPostExecute or onCancelled.
     */
    public static class UploadAsyncTask extends AsyncTask<Void, String, UploadResult> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Filled only in onPreExecute and emptied by cancelAllUploadHttpCall.
         */
        List<LinkCall> httpCalls;
        /**
         * Its count equals the number of created calls, and each successful response counts it
         * down once.
         */
        CountDownLatch successCountLatch;
        List<String> imagePaths;
        private HttpCallFactory callFactory;
        UploadCallback callback;

        @Override
        public UploadResult doInBackground(Void... params) {
            return uploadImages(params);
        }

        @Override
        public void onPostExecute(UploadResult uploadResult) {
            onUploadFinished(uploadResult);
        }

        UploadAsyncTask(List<String> paths, HttpCallFactory factory, UploadCallback uploadCallback) {
            this.imagePaths = paths;
            this.callFactory = factory;
            this.callback = uploadCallback;
        }

        @Override
        public void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2137, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
            this.httpCalls = new ArrayList();
            for (String imagePath : this.imagePaths) {
                if (!TextUtils.isEmpty(imagePath)) {
                    Logger.e("UploadPhotoUtils", "正在上传图片：" + imagePath);
                    LinkCall httpCall = createHttpCall(imagePath);
                    if (httpCall != null) {
                        this.httpCalls.add(httpCall);
                    }
                }
            }
            // Skipped paths (empty, missing, failed compression) are not counted, so they never
            // block the wait. With zero calls the latch is already open, await returns true at
            // once, and the caller gets onUploadSuccess with an empty result.
            this.successCountLatch = new CountDownLatch(this.httpCalls.size());
        }

        /**
         * Enqueue is asynchronous, so this loop only starts the requests. The thread then blocks
         * on the latch until every call has reported or the timeout ends.
         */
        public UploadResult uploadImages(Void... params) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 2138, new Class[]{Void[].class}, UploadResult.class);
            if (proxy.isSupported) {
                return (UploadResult) proxy.result;
            }
            final UploadResult uploadResult = new UploadResult();
            List<LinkCall> list = this.httpCalls;
            if (list != null && list.size() > 0) {
                for (LinkCall linkCall : this.httpCalls) {
                    Logger.e("UploadPhotoUtils", "后台正在上传图片......");
                    // Each callback writes into the same shared result, which is why its lists
                    // must accept concurrent appends.
                    linkCall.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<?>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(BaseResultDataInfo<?> baseResultDataInfo, Throwable th, LinkCall linkCall) {
                            if (PatchProxy.proxy(new Object[]{baseResultDataInfo, th, linkCall}, this, changeQuickRedirect, false, 2143, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            super.onResponse(baseResultDataInfo, th, linkCall);
                            // Success needs both a factory and a non-empty URL. Only then are the
                            // URL and payload recorded and the latch counted down. Every other
                            // outcome cancels the task.
                            if (UploadAsyncTask.this.callFactory != null) {
                                String parseImageUrl = UploadAsyncTask.this.callFactory.parseImageUrl(baseResultDataInfo);
                                if (!TextUtils.isEmpty(parseImageUrl)) {
                                    uploadResult.addResult(parseImageUrl);
                                    uploadResult.addData(baseResultDataInfo.data);
                                    UploadAsyncTask.this.successCountLatch.countDown();
                                    return;
                                }
                                // cancel(true) interrupts the background thread blocked in await.
                                // It also makes onCancelled run instead of onPostExecute.
                                UploadAsyncTask.this.cancel(true);
                                return;
                            }
                            UploadAsyncTask.this.cancel(true);
                        }
                    });
                }
            }
            try {
                // await returns false on timeout. For example, with 3 calls where only 2 respond
                // within a minute, the latch stays at 1, done is false, and onUploadFailed
                // follows.
                uploadResult.setDone(this.successCountLatch.await(1, TimeUnit.MINUTES));
            } catch (Throwable unused) {
                uploadResult.setDone(false);
            }
            return uploadResult;
        }

        /**
         * Runs on the main thread. The done flag set in uploadImages decides which callback fires,
         * so a timed-out batch reports failure even though some URLs were collected.
         */
        public void onUploadFinished(UploadResult uploadResult) {
            if (PatchProxy.proxy(new Object[]{uploadResult}, this, changeQuickRedirect, false, 2139, new Class[]{UploadResult.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(uploadResult);
            if (this.callback != null) {
                if (uploadResult.getDone()) {
                    this.callback.onUploadSuccess(uploadResult);
                } else {
                    this.callback.onUploadFailed();
                }
            }
        }

        /**
         * Returns null when the file does not exist, compression yields an empty path, no factory
         * is set, or compression or the factory throws. onPreExecute drops such paths.
         */
        private LinkCall createHttpCall(String imagePath) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 2140, new Class[]{String.class}, LinkCall.class);
            if (proxy.isSupported) {
                return (LinkCall) proxy.result;
            }
            if (!new File(imagePath).exists()) {
                return null;
            }
            String path = null;
            try {
                path = ImageCompressor.compressImage(imagePath);
                if (TextUtils.isEmpty(path) || this.callFactory == null) {
                    return null;
                }
                return this.callFactory.createHttpCall(path);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Runs instead of onPostExecute after any cancel. Outstanding requests are cancelled
         * first, then the callback hears a failure.
         */
        @Override
        public void onCancelled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2141, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            cancelAllUploadHttpCall();
            super.onCancelled();
            UploadCallback uploadCallback = this.callback;
            if (uploadCallback != null) {
                uploadCallback.onUploadFailed();
            }
        }

        /**
         * Skips calls that are already cancelled, then empties the list so a second cancellation
         * finds nothing to do.
         */
        private void cancelAllUploadHttpCall() {
            List<LinkCall> list;
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2142, new Class[0], Void.TYPE).isSupported || (list = this.httpCalls) == null || list.size() <= 0) {
                return;
            }
            for (LinkCall linkCall : this.httpCalls) {
                if (!linkCall.isCanceled()) {
                    linkCall.cancel();
                }
            }
            this.httpCalls.clear();
        }
    }

    public UploadTask(HttpCallFactory factory) {
        this.callFactory = factory;
    }

    /**
     * A previous unfinished batch is cancelled first, and its own callback then receives
     * onUploadFailed through onCancelled. onUploadStart fires before the new task executes.
     */
    public void upload(List<String> paths, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{paths, callback}, this, changeQuickRedirect, false, 2135, new Class[]{List.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        UploadAsyncTask uploadAsyncTask = this.asyncTask;
        if (uploadAsyncTask != null && !uploadAsyncTask.isCancelled()) {
            this.asyncTask.cancel(true);
            this.asyncTask = null;
        }
        if (callback != null) {
            callback.onUploadStart();
        }
        this.asyncTask = new UploadAsyncTask(paths, this.callFactory, callback);
        this.asyncTask.execute(new Void[0]);
    }

    /**
     * Keeps the task reference. The cancelled task still reports onUploadFailed to its callback.
     */
    public void cancelUploadTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UploadAsyncTask uploadAsyncTask = this.asyncTask;
        if (uploadAsyncTask != null && !uploadAsyncTask.isCancelled()) {
            this.asyncTask.cancel(true);
        }
    }
}
