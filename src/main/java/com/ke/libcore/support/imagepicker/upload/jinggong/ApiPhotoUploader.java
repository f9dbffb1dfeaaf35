/*
 * Uploads local images to one of two endpoints chosen by an integer type, one multipart request
 * per image, and reports the returned image URLs through an UploadCallback. uploadImages uses the
 * general image type, and uploadWithType lets a caller pick the avatar endpoint instead. Each
 * batch runs in an ApiUploadTask, which builds its calls on the main thread, enqueues them from
 * the background thread and waits on a CountDownLatch sized to the calls built. On success the
 * callback is reached from onPostExecute. Any failed response cancels the task, so a failure
 * arrives through onCancelled.
 */
package com.ke.libcore.support.imagepicker.upload.jinggong;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.image.ImageCompressor;
import com.ke.libcore.support.imagepicker.ImageUploader;
import com.ke.libcore.support.imagepicker.UploadResult;
import com.ke.libcore.support.net.adapter.request.LinkCall;
import com.ke.libcore.support.net.adapter.response.LinkCallbackAdapter;
import com.ke.libcore.support.net.bean.base.BaseResultDataInfo;
import com.ke.libcore.support.net.bean.upload.UploadImageBean;
import com.ke.libcore.support.net.factory.RetrofitFactory;
import com.ke.libcore.support.net.service.jinggong.ApiService;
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

public class ApiPhotoUploader extends ImageUploader {

    /**
     * UPLOAD_IMAGE_TYPE is 1, and AVATAR_TYPE is never assigned here, so it holds Java's default
     * of 0; both are public and non-final, so the values createHttpCall compares against can be
     * changed at runtime.
     */
    public static int UPLOAD_IMAGE_TYPE = 1;
    public static int AVATAR_TYPE;
    /**
     * Only the latest task is kept, so a new upload can cancel the one before it.
     */
    private ApiUploadTask uploadTask;

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void uploadImages(List<String> imagePaths, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{imagePaths, callback}, this, changeQuickRedirect, false, 4655, new Class[]{List.class, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Plain uploads always take the general image type.
        uploadWithType(imagePaths, UPLOAD_IMAGE_TYPE, callback);
    }

    public void uploadWithType(List<String> imagePathList, int type, UploadCallback callback) {
        if (PatchProxy.proxy(new Object[]{imagePathList, new Integer(type), callback}, this, changeQuickRedirect, false, 4656, new Class[]{List.class, Integer.TYPE, UploadCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // If the old task has not finished, cancelling it runs its onCancelled, which sends
        // onUploadFailed to that earlier callback before the new batch starts.
        if (uploadTask != null && !uploadTask.isCancelled()) {
            uploadTask.cancel(true);
            uploadTask = null;
        }

        uploadTask = new ApiUploadTask(type, imagePathList, callback);
        uploadTask.execute();
    }


    /**
     * An AsyncTask executes only once, so every batch gets a new instance.
     */
    public static class ApiUploadTask extends AsyncTask<Void, UploadResult, UploadResult> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ApiService apiService = RetrofitFactory.createRetrofitService(ApiService.class);
        List<String> imagePaths;
        List<LinkCall> linkCalls;
        CountDownLatch successCountLatch;
        UploadCallback callback;

        /**
         * Fixed at construction; it decides both the form key and the endpoint in createHttpCall.
         */
        int uploadType;

        ApiUploadTask(int type, List<String> imagePaths, UploadCallback callback) {
            this.uploadType = type;
            this.imagePaths = imagePaths;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4658, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onPreExecute();
            linkCalls = new ArrayList<>();
            // Runs on the main thread, so each image is compressed here before any background work
            // starts.
            for (String path : imagePaths) {
                if (!TextUtils.isEmpty(path)) {
                    Logger.e("UploadPhotoUtils", "正在上传图片：" + path);
                    LinkCall linkCall = createHttpCall(path);
                    if (linkCall != null) {
                        linkCalls.add(linkCall);
                    }
                }
            }
            // Example: two existing images with type 5 match neither 1 nor 0, so both calls come
            // back null, the latch starts at 0, and the batch reports success with no URLs.
            successCountLatch = new CountDownLatch(linkCalls.size());
        }

        @Override
        protected UploadResult doInBackground(Void... params) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 4659, new Class[]{Void[].class}, UploadResult.class);
            if (proxyResult.isSupported) {
                return (UploadResult) proxyResult.result;
            }
            final UploadResult uploadResult = new UploadResult();
            if (null != linkCalls && linkCalls.size() > 0) {
                for (LinkCall call : linkCalls) {
                    Logger.e("UploadPhotoUtils", "后台正在上传图片......");
                    call.enqueue(new LinkCallbackAdapter<BaseResultDataInfo<UploadImageBean>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onResponse(BaseResultDataInfo<UploadImageBean> response, Throwable throwable, LinkCall call) {
                            if (PatchProxy.proxy(new Object[]{response, throwable, call}, this, changeQuickRedirect, false, 4664, new Class[]{BaseResultDataInfo.class, Throwable.class, LinkCall.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The adapter's own onResponse runs before the result is checked.
                            super.onResponse(response, throwable, call);

                            // Only a non-null, successful response with data counts down, so one
                            // failure keeps the latch from ever reaching zero.
                            if (response != null && response.isSuccess() && response.data != null) {
                                // URLs are added in the order the callbacks run, which may differ
                                // from the order of the paths.
                                uploadResult.addResult(response.data.imageUrl);
                                successCountLatch.countDown();
                            } else {
                                // cancel(true) interrupts the thread blocked in await below;
                                // AsyncTask then calls onCancelled instead of onPostExecute.
                                ApiUploadTask.this.cancel(true);
                            }
                        }
                    });
                }
            }
            try {
                // Waits until every built call has succeeded; the interruption from cancellation
                // lands in the catch and marks the result not done.
                successCountLatch.await();
                uploadResult.setDone(true);
            } catch (Throwable e) {
                uploadResult.setDone(false);
            }
            return uploadResult;
        }

        @Override
        protected void onPostExecute(UploadResult uploadResult) {
            if (PatchProxy.proxy(new Object[]{uploadResult}, this, changeQuickRedirect, false, 4660, new Class[]{UploadResult.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(uploadResult);
            if (callback != null) {
                // done is true only after the latch reached zero.
                if (uploadResult.getDone()) {
                    callback.onUploadSuccess(uploadResult);
                } else {
                    callback.onUploadFailed();
                }
            }
        }

        private LinkCall createHttpCall(String imagePath) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 4661, new Class[]{String.class}, LinkCall.class);
            if (proxyResult.isSupported) {
                return (LinkCall) proxyResult.result;
            }
            File file = new File(imagePath);
            // A missing file drops this path, and it is not counted in the latch.
            if (!file.exists()) {
                return null;
            }
            try {
                // The compressed copy is what gets sent; an empty path drops the image.
                String path = ImageCompressor.compressImage(imagePath);
                if (TextUtils.isEmpty(path)) {
                    return null;
                }
                file = new File(path);
                String key = "";
                // Type 1 sends "uploadimg" and type 0 sends "avatar"; for any other type no
                // request is built below, so the key is only ever sent with one of these two
                // values.
                if (uploadType == UPLOAD_IMAGE_TYPE) {
                    key = "uploadimg";
                } else if (uploadType == AVATAR_TYPE) {
                    key = "avatar";
                }
                // The key part is sent with a multipart/form-data media type, and the image goes
                // under form field "image" with the compressed file's name.
                RequestBody projectId = RequestBody.create(MediaType.parse("multipart/form-data"), key);
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                // MultipartBody.Part is used to send also the actual file name
                MultipartBody.Part imageBody = MultipartBody.Part.createFormData("image", file.getName(), requestFile);
                // Type 1 goes to uploadComImage and type 0 to uploadSingleImage; any other type
                // returns null, so the image is skipped and left out of the latch count.
                if (uploadType == UPLOAD_IMAGE_TYPE) {
                    return apiService.uploadComImage(projectId, imageBody);
                } else if (uploadType == AVATAR_TYPE) {
                    return apiService.uploadSingleImage(projectId, imageBody);
                } else {
                    return null;
                }

            } catch (Exception e) {
                // Any exception while compressing or building the request drops this image after
                // printing the stack trace, and the image is not counted in the latch.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onCancelled() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4662, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Stops the remaining requests before reporting failure, both when uploadWithType
            // replaces the task and when one upload fails.
            cancelAllUploadHttpCall();
            super.onCancelled();
            if (callback != null) {
                callback.onUploadFailed();
            }
        }

        /** 取消所有上传请求  */
        private void cancelAllUploadHttpCall() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4663, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (null != linkCalls && linkCalls.size() > 0) {
                for (LinkCall call : linkCalls) {
                    // Already cancelled calls are skipped, and the list is cleared afterwards so a
                    // later run finds nothing to cancel.
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
                linkCalls.clear();
            }
        }
    }
}
