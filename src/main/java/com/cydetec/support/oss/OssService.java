/*
 * Uploads images and large files through OSSClient and hands the results to the main thread.
 * imageUpload starts one multipart upload per path and gathers results into an array by index,
 * delivering once after the last finishes; resumableUpload sends one file and wraps its single
 * result in a list. Failures become OSSResponse objects through failure, and deliver posts each
 * list to the main looper, skipping null callbacks.
 */
package com.cydetec.support.oss;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.callback.OSSProgressCallback;
import com.cydetec.support.oss.common.FileType;
import com.cydetec.support.oss.common.RequestConfig;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.internal.OSSAsyncTask;
import com.cydetec.support.oss.model.CompleteMultipartUploadResult;
import com.cydetec.support.oss.model.MultipartUploadRequest;
import com.cydetec.support.oss.model.ResumableUploadRequest;
import com.cydetec.support.oss.model.ResumableUploadResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 上传入口：图片（分片上传，可多张）与大文件（可续传）。结果在主线程以 OSSCallback 返回，每个文件一个 OSSResponse。
 */
public class OssService {
    private static final int IMAGE_RETRY_COUNT = 1;
    private final OSSClient mClient;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whatever thread the client
     * finishes on.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param offline true 时使用测试环境的上传服务
     */
    public OssService(Context context, boolean offline) {
        // Sets the process-wide flag, so the last OssService built decides the environment for all
        // uploads.
        OSSContext.get().setDebug(offline);
        mClient = new OSSClient(context);
    }

    /**
     * 上传多张图片，全部结束后按传入顺序回调
     */
    public void imageUpload(String token, final OSSCallback callback, String... paths) {
        OSSContext.get().setToken(token);
        // No paths: the callback still gets an empty list, posted to the main thread like any
        // result.
        if (paths == null || paths.length == 0) {
            deliver(callback, new ArrayList<OSSResponse>());
            return;
        }
        // Results are stored by request index, so the delivered list follows the order of paths
        // whatever order uploads finish in.
        final OSSResponse[] responses = new OSSResponse[paths.length];
        // A one-element array lets the anonymous callbacks decrement a shared count; it is guarded
        // by the responses monitor.
        final int[] remaining = {paths.length};
        for (int i = 0; i < paths.length; i++) {
            MultipartUploadRequest request = new MultipartUploadRequest(null, paths[i]);
            // The index travels with the request and comes back in the callback, mapping each
            // result to its slot.
            request.setIndex(i);
            mClient.asyncMultipartUpload(IMAGE_RETRY_COUNT, request, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
                @Override
                public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                    finish(new OSSResponse(true, 0, "", result.url, request.getIndex()));
                }

                @Override
                public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                    finish(failure(clientException, serviceException, request.getIndex()));
                }

                private void finish(OSSResponse response) {
                    synchronized (responses) {
                        responses[response.index] = response;
                        // Example: with 3 paths, the first two finishers return here (2, then 1
                        // left); the third reaches 0 and delivers.
                        if (--remaining[0] > 0) {
                            return;
                        }
                    }
                    // Delivered outside the lock as a copy, so the callback does not get the
                    // shared array.
                    deliver(callback, new ArrayList<>(Arrays.asList(responses)));
                }
            });
        }
    }

    /**
     * 可续传上传一个文件
     */
    public OSSAsyncTask resumableUpload(String token, String path, FileType fileType, OSSCallback callback, OSSProgressCallback progressCallback) {
        return resumableUpload(new RequestConfig.Builder().token(token).uploadFilePath(path).fileType(fileType)
                .callback(callback).progressCallback(progressCallback).build());
    }

    @SuppressWarnings("unchecked")
    public OSSAsyncTask resumableUpload(RequestConfig config) {
        OSSContext.get().setToken(config.getToken());
        ResumableUploadRequest request = new ResumableUploadRequest(config.getUploadFilePath(), config.getFileType());
        request.setPartSize(config.getPartSize());
        request.setProgressCallback(config.getProgressCallback());
        final OSSCallback callback = config.getOssCallback();
        return mClient.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                List<OSSResponse> list = new ArrayList<>();
                // A single file always reports index 0.
                list.add(new OSSResponse(true, 0, "", result.url, 0));
                deliver(callback, list);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                List<OSSResponse> list = new ArrayList<>();
                list.add(failure(clientException, serviceException, 0));
                deliver(callback, list);
            }
        });
    }

    /**
     * A service exception wins and its HTTP status becomes the code, e.g. 403 with message "http
     * status 403"; otherwise the client exception's code, or -1 and "unknown" when both are null.
     */
    private static OSSResponse failure(ClientException clientException, ServiceException serviceException, int index) {
        if (serviceException != null) {
            return new OSSResponse(false, serviceException.getStatusCode(), serviceException.getMessage(), null, index);
        }
        return new OSSResponse(false, clientException == null ? -1 : clientException.getCode(),
                clientException == null ? "unknown" : clientException.getMessage(), null, index);
    }

    private void deliver(final OSSCallback callback, final List<OSSResponse> responses) {
        // A null callback drops the result; the uploads still run.
        if (callback == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(responses);
            }
        });
    }
}
