/*
 * Uploads an image in parts, reusing the splitting, part workers and waiting from
 * BaseMultipartUploadTask. Creating the upload decodes only the image bounds to send width,
 * height, MIME type and part count, and keeps the returned upload id and part URLs. The upload
 * then queues every part on the pool, waits, rethrows any part failure and completes with the
 * sorted ETags. When a retry count is set, call runs whole fresh attempts instead of this
 * instance's own flow.
 */
package com.cydetec.support.oss.internal;

import android.graphics.BitmapFactory;

import com.cydetec.support.oss.OSSLog;
import com.cydetec.support.oss.callback.OSSCompletedCallback;
import com.cydetec.support.oss.common.OSSConstants;
import com.cydetec.support.oss.common.utils.FileUtils;
import com.cydetec.support.oss.exception.ClientException;
import com.cydetec.support.oss.exception.ServiceException;
import com.cydetec.support.oss.model.CompleteMultipartUploadRequest;
import com.cydetec.support.oss.model.CompleteMultipartUploadResult;
import com.cydetec.support.oss.model.InitiateMultipartUploadRequest;
import com.cydetec.support.oss.model.MultipartUploadRequest;
import com.cydetec.support.oss.network.ExecutionContext;

import java.io.IOException;

/**
 * 图片分片上传：创建时带上图片宽高，全部分片上传后完成上传，得到图片地址
 */
public class MultipartUploadTask extends BaseMultipartUploadTask<MultipartUploadRequest, CompleteMultipartUploadResult> {

    public MultipartUploadTask(InternalRequestOperation apiOperation, MultipartUploadRequest request, int retryCount,
                               OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> completedCallback,
                               ExecutionContext context) {
        super(apiOperation, request, retryCount, completedCallback, context);
    }

    @Override
    public void initMultipartUploadUrl() throws ClientException, ServiceException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so no pixel memory is allocated. If the file can't be decoded,
        // outWidth and outHeight are -1 and outMimeType is null, which is why the sizes are
        // clamped with max 0 and the MIME type falls back.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mUploadFilePath, options);
        String mime = options.outMimeType != null ? options.outMimeType : FileUtils.getMimeType(mUploadFilePath);
        InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(OSSConstants.FILE_TYPE_IMAGE,
                Math.max(options.outWidth, 0), Math.max(options.outHeight, 0), mime, mPartAttr[1]);
        // getResult rethrows the init request's ClientException or ServiceException, ending the
        // attempt before any part is sent.
        mInitiateMultipartUploadResult = mApiOperation.initMultipartUpload(request).getResult();
        mUploadId = mInitiateMultipartUploadResult.uploadId;
    }

    @Override
    public CompleteMultipartUploadResult doMultipartUpload() throws IOException, ServiceException, ClientException, InterruptedException {
        checkCancel();
        final int partCount = mPartAttr[1];
        for (int i = 0; i < partCount; i++) {
            final int readIndex = i;
            // Only the last part uses the shorter tail size; for example, with 3 parts, indices 0
            // and 1 send the full part size.
            final int byteCount = i == partCount - 1 ? (int) mLastPartSize : mPartAttr[0];
            mPoolExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    uploadPart(readIndex, byteCount, partCount);
                }
            });
        }
        // The return value is ignored; the call is used only to block until every part has
        // reported.
        checkWaitCondition(partCount);
        // Any part failure or cancellation stops the upload here, before the completion request.
        checkException();
        OSSLog.d("complete multipart upload " + mUploadId);
        // mTempPartETags is kept sorted by part number, so the completion request lists the parts
        // in order.
        return mApiOperation.syncCompleteMultipartUpload(new CompleteMultipartUploadRequest(mUploadId, mTempPartETags));
    }

    /**
     * 失败时整个上传按 retryCount 重来（每次重新创建上传）
     */
    @Override
    public CompleteMultipartUploadResult call() throws Exception {
        // With no retries, the base flow runs directly on this instance.
        if (mRetryCount <= 0) {
            return super.call();
        }
        // Each attempt runs as its own task with its own pool.
        releasePool();
        OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult> callback = mCompletedCallback;
        Exception last = null;
        // Makes up to mRetryCount + 1 attempts, for example 3 with a retry count of 2, and checks
        // for cancellation before each one.
        for (int attempt = 0; attempt <= mRetryCount && !mContext.getCancellationHandler().isCancelled(); attempt++) {
            // Each attempt is a new task with retry 0, so its call takes the base path. It has no
            // callback, so only the final outcome is reported from here. Sharing mContext lets a
            // cancel stop the loop.
            MultipartUploadTask once = new MultipartUploadTask(mApiOperation, mRequest, 0, null, mContext);
            try {
                CompleteMultipartUploadResult result = once.call();
                if (callback != null) {
                    callback.onSuccess(mRequest, result);
                }
                return result;
            } catch (Exception e) {
                last = e;
            }
        }
        if (callback != null) {
            if (last instanceof ServiceException) {
                callback.onFailure(mRequest, null, (ServiceException) last);
            } else {
                callback.onFailure(mRequest, last instanceof ClientException ? (ClientException) last
                        : new ClientException(String.valueOf(last), last), null);
            }
        }
        // last is null only if cancellation was seen before the first attempt.
        throw last != null ? last : new ClientException("multipart upload is cancelled");
    }
}
