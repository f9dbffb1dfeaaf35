/*
 * Uploads a list of local images to the designer service, one multipart request per image, and
 * reports the returned URLs through an UploadCallback. uploadImages starts a DesignerUploadTask
 * and cancels any earlier task that is still live. The task builds its calls in onPreExecute and
 * sizes a CountDownLatch to the number of calls built. doInBackground then enqueues every call and
 * blocks on the latch: each successful response adds its URL and counts down, while any failed
 * response cancels the whole task. The outcome reaches the callback through onPostExecute, or
 * through onCancelled after a cancellation.
 */
package com.ke.libcore.support.imagepicker.upload.designer;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.image.ImageCompressor;
import com.ke.libcore.support.imagepicker.ImageUploader;
import com.ke.libcore.support.imagepicker.UploadResult;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.photo.UploadPhotoBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.designer.DesignerApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 设计师上传图片上传类
 */
public class DesignerPhotoUploader extends ImageUploader {

    /**
     * Passed to PatchProxy at the head of every method; when the proxy reports the call as
     * supported, the method returns at once, with the proxy's result where it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only the latest task is tracked, so a new upload can cancel the previous one.
     */
    private DesignerUploadTask uploadTask;

    @Override
    public void uploadImages(List<String> imageUrls, ImageUploader.UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{imageUrls, callback}, this, changeQuickRedirect, false, 4646, new Class[]{List.class, ImageUploader.UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the old task has not finished, cancelling it makes AsyncTask run its onCancelled, so
        // the earlier caller's callback gets onUploadFailed.
        if (uploadTask != null && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
            uploadTask = null;
        }

        uploadTask = new DesignerUploadTask(imageUrls, callback);
        uploadTask.execute();
    }

    /**
     * An AsyncTask can execute only once, so each batch gets a fresh task.
     */
    public static class DesignerUploadTask extends AsyncTask<Void, UploadResult, UploadResult> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private DesignerApiService designerApi = RetrofitFactory.createRetrofitService(DesignerApiService.class);
        List<String> imagePaths;
        /**
         * Filled on the main thread in onPreExecute, read in doInBackground and emptied by
         * cancelAllUploadHttpCall.
         */
        List<LinkCall> linkCalls;
        /**
         * Its count is the number of calls built, not the number of paths given, and it reaches
         * zero only when every call has succeeded.
         */
        CountDownLatch successCountLatch;
        UploadCallback callback;

        DesignerUploadTask(List<String> imagePaths, UploadCallback callback) {
            this.imagePaths = imagePaths;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4648, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
            // onPreExecute runs on the main thread, so the compression inside createHttpCall
            // happens there, before any background work starts.
            linkCalls = new ArrayList<>();
            for (String path : imagePaths) {
                if (!TextUtils.isEmpty(path)) {
                    Logger.e("UploadPhotoUtils", "正在上传图片：" + path);
                    LinkCall linkCall = createHttpCall(path);
                    if (linkCall != null) {
                        linkCalls.add(linkCall);
                    }
                }
            }
            // Example: paths ["a.jpg", "", "gone.jpg"] where only a.jpg exists give one call and a
            // latch of 1; if no call is built, the latch starts at 0 and await returns at once
            // with a done result holding no URLs.
            successCountLatch = new CountDownLatch(linkCalls.size());
        }

        @Override
        protected UploadResult doInBackground(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4649, new Class[]{Void[].class}, UploadResult.class);
            if (proxyResult.isSupported) {
                return (UploadResult) proxyResult.result;
            }
            final UploadResult uploadResult = new UploadResult();
            if (null != linkCalls && linkCalls.size() > 0) {
                for (LinkCall call : linkCalls) {
                    Logger.e("UploadPhotoUtils", "后台正在上传图片......");
                    call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<UploadPhotoBean>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(BaseResultDataInfo<UploadPhotoBean> response, Throwable throwable, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 4654, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Only a non-null, successful response with data counts down; a null
                            // response, a failed status or missing data cancels the task, so the
                            // latch never reaches zero after any failure.
                            if (response != null && response.isSuccess() && response.data != null) {
                                // URLs are added in the order the callbacks run, which may differ
                                // from the order of imagePaths.
                                uploadResult.addResult(response.data.getUrl());
                                successCountLatch.countDown();
                            } else {
                                // cancel(true) interrupts the thread blocked in await below;
                                // AsyncTask then calls onCancelled instead of onPostExecute.
                                DesignerUploadTask.this.cancel(true);
                            }
                        }
                    });
                }
            }
            try {
                // The catch turns the interruption caused by cancellation into done=false.
                successCountLatch.await();
                uploadResult.setDone(true);
            } catch (Throwable e) {
                uploadResult.setDone(false);
            }
            return uploadResult;
        }

        @Override
        protected void onPostExecute(UploadResult uploadResult) {
            if (PatchProxy.proxy(new Object[]{uploadResult}, this, changeQuickRedirect, false, 4650, new Class[]{UploadResult.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(uploadResult);
            if (callback != null) {
                // done is true only when the latch reached zero, meaning every built call
                // succeeded.
                if (uploadResult.getDone()) {
                    callback.onUploadSuccess(uploadResult);
                } else {
                    callback.onUploadFailed();
                }
            }
        }

        private LinkCall createHttpCall(String imagePath) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 4651, new Class[]{String.class}, LinkCall.class);
            if (proxyResult.isSupported) {
                return (LinkCall) proxyResult.result;
            }
            // A null return drops this path, and it is not counted in the latch.
            File file = new File(imagePath);
            if (!file.exists()) {
                return null;
            }
            try {
                // The compressed copy, not the original file, is what gets sent; an empty path
                // drops the image.
                String path = ImageCompressor.compressImage(imagePath);
                if (TextUtils.isEmpty(path)) {
                    return null;
                }
                file = new File(path);
                RequestBody projectId = RequestBody.create(MediaType.parse("text/plain"), "YOUR_PROJECT_ID");
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part imageBody = null;
                try {
                    // The image goes under form field "file" with the compressed file's name.
                    imageBody = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (imageBody != null) {
                    return designerApi.uploadPhoto(projectId, imageBody);
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4652, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Stops the remaining requests before reporting failure; this runs both when
            // uploadImages replaces the task and when one upload fails.
            cancelAllUploadHttpCall();
            super.onCancelled();
            if (callback != null) {
                callback.onUploadFailed();
            }
        }

        /** 取消所有上传请求  */
        private void cancelAllUploadHttpCall() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4653, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (null != linkCalls && linkCalls.size() > 0) {
                for (LinkCall call : linkCalls) {
                    // Already cancelled calls are skipped, and the list is cleared afterwards so a
                    // second run finds nothing to cancel.
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
                linkCalls.clear();
            }
        }
    }

}
