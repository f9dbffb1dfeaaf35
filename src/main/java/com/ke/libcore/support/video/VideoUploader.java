/*
 * Uploads a local video to OSS storage and hands the resulting URLs to a web page through a
 * JavaScript callback. A page first calls pickVideo, which stores the callback function name in
 * the shared singleton and opens the system picker; a path is then passed to uploadVideoFile or
 * uploadVideo. uploadVideo fetches an upload token through the router and starts a resumable
 * upload. On success it runs a FileHashTask whose result list goes to callbackWithUrls, which
 * executes the named function with those URLs in the page. Failure and success both post a
 * ProgressHUDEvent, and when AppConfig.isTransportApp() is false nothing is uploaded.
 */
package com.ke.libcore.support.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.R;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.JsonUtils2;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.core.util.ToastUtil2;
import com.ke.libcore.support.browser.observer.H5ObserverManager;
import com.ke.libcore.support.event.EventBusTool;
import com.ke.libcore.support.event.ProgressHUDEvent;
import com.ke.libcore.support.file.FileHashTask;
import com.cydetec.router2.Router;
import com.cydetec.support.oss.OSSCallback;
import com.cydetec.support.oss.OSSResponse;
import com.cydetec.support.oss.OssService;
import com.cydetec.support.oss.callback.OSSProgressCallback;
import com.cydetec.support.oss.common.FileType;
import com.cydetec.support.oss.internal.OSSAsyncTask;
import com.cydetec.support.oss.model.ResumableUploadRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频上传
 */
public class VideoUploader {

    /**
     * Set to the running upload and cleared to null when its response arrives.
     */
    private OSSAsyncTask uploadTask;
    /**
     * When true, a failed response shows no toast; uploadVideo clears it at the start of each
     * upload.
     */
    private boolean cancelled;
    /**
     * Page function name from pickVideo; the singleton shares it, so a later pick replaces it for
     * any upload still in flight.
     */
    private String callbackName;
    /**
     * volatile makes a fully constructed instance visible to threads that skip the lock in
     * getInstance.
     */
    private volatile static VideoUploader instance = null;
    public static ChangeQuickRedirect changeQuickRedirect;

    private VideoUploader() {

    }

    public static VideoUploader getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, 5274, new Class[0], VideoUploader.class);
        if (proxy.isSupported) {
            return (VideoUploader) proxy.result;
        } else {
            // Double-checked locking: the outer check avoids locking once the instance exists, and
            // the inner check stops two threads that both passed it from each creating one.
            if (instance == null) {
                synchronized (VideoUploader.class) {
                    if (instance == null) {
                        instance = new VideoUploader();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * context must be an Activity because of the cast; the chosen video comes back to that
     * activity's onActivityResult with request code 2009.
     */
    public void pickVideo(Context context, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{context, params}, this, changeQuickRedirect, false, 5275, new Class[]{Context.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        callbackName = params.get("callback");
        // Without a callback name there is nowhere to deliver URLs, so the picker is not opened.
        if (TextUtils.isEmpty(callbackName)) {
            ToastUtil2.toast(R.string.action_url_params_error);
            return;
        }
        Intent intent = new Intent();
        //只允许选择视频
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) context).startActivityForResult(intent, 2009);

    }

    public void uploadVideoFile(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 5276, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!AppConfig.isTransportApp()) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The local path doubles as the display name handed to FileHashTask.
        uploadVideo(path, path);
    }

    public void uploadVideo(String videoPath, final String displayName) {
        if (PatchProxy.proxy(new Object[]{videoPath, displayName}, this, changeQuickRedirect, false, 5277, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!AppConfig.isTransportApp()) {
            return;
        }
        // Reset for each upload so an earlier cancelled state does not hide this upload's failure
        // toast.
        this.cancelled = false;
        // The token URL is the current schema plus "method/gettoken"; the router call runs on the
        // calling thread, and String.valueOf turns a null result into the text "null".
        String tokenUrl = AppConfig.getCurrentSchemaFull() + "method/gettoken";
        String oosToken = String.valueOf(Router.create(tokenUrl).call());
        // A new OssService is built for each upload, using the offline flag from AppConfig.
        OssService ossService = new OssService(EngineApplication.getInstance(), AppConfig.isOssOffline());
        this.uploadTask = ossService.resumableUpload(oosToken, videoPath, FileType.VIDEO, new OSSCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(List<OSSResponse> responses) {
                if (PatchProxy.proxy(new Object[]{responses}, this, changeQuickRedirect, false, 5280, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The upload has finished, so the reference is dropped whatever the outcome.
                uploadTask = null;
                boolean hasError = false;
                List<String> ossUrls = new ArrayList();
                // A null or empty list counts as failure, and the first unsuccessful response
                // stops the loop, so a partly successful upload never reaches the page.
                if (responses != null && responses.size() != 0) {
                    for (int i = 0; i < responses.size(); ++i) {
                        OSSResponse response = responses.get(i);
                        if (!response.success) {
                            hasError = true;
                            break;
                        }

                        String url = response.url;
                        // URLs are trimmed of surrounding whitespace before being handed on.
                        ossUrls.add(url.trim());

                    }
                } else {
                    hasError = true;
                }

                if (hasError) {
                    if (!cancelled) {
                        ToastUtil2.toast(R.string.upload_video_failure);
                    }

                    // The same empty-map event is posted in callbackWithUrls, so listeners receive
                    // it on both failure and success.
                    EventBusTool.post(new ProgressHUDEvent(new HashMap<>()));
                } else {
                    // paths holds only displayName, the local path, and is what the hash task runs
                    // over; its callback receives the URL list that reaches the page.
                    final List<String> paths = new ArrayList();
                    paths.add(displayName);
                    if (!AppConfig.isTransportApp()) {
                        callbackWithUrls(ossUrls);
                    } else {
                        FileHashTask fileHashTask = new FileHashTask(ossUrls, new FileHashTask.ResultCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(List<String> ossUrls) {
                                if (PatchProxy.proxy(new Object[]{ossUrls}, this, changeQuickRedirect, false, 5281, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                callbackWithUrls(ossUrls);
                            }
                        });
                        // execute receives paths as its single argument.
                        fileHashTask.execute(new List[]{paths});
                    }

                }
            }
        }, new OSSProgressCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onProgress(Object request, long currentSize, long totalSize) {
                // The untyped request is cast to ResumableUploadRequest, which this upload uses.
                reportProgress((ResumableUploadRequest) request, currentSize, totalSize);
            }

            public void reportProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                if (PatchProxy.proxy(new Object[]{request, new Long(currentSize), new Long(totalSize)}, this, changeQuickRedirect, false, 5282, new Class[]{ResumableUploadRequest.class, Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Float division, so 5 of 10 bytes logs 0.5, and a zero total logs NaN or Infinity
                // instead of throwing.
                Logger.d("VideoManager", "upload progress : " + (float) currentSize / (float) totalSize);
            }
        });
    }

    private void callbackWithUrls(List<String> ossUrls) {
        if (PatchProxy.proxy(new Object[]{ossUrls}, this, changeQuickRedirect, false, 5278, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With callbackName "onDone" the script is "onDone(" plus the list serialized by
        // JsonUtils2.toJsonStr plus ");", so callbackName must be set by pickVideo first or the
        // script calls "null".
        String jsStr = callbackName + "(" + JsonUtils2.toJsonStr(ossUrls) + ");";
        Map<String, String> params = new HashMap<>();
        params.put("js", jsStr);
        // The script runs in the page through H5ObserverManager, and the HUD event is posted only
        // afterwards.
        H5ObserverManager.getInstance().executeJs(params);
        EventBusTool.post(new ProgressHUDEvent(new HashMap<>()));
    }

}
