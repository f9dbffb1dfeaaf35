/*
 * Base request for uploading a local file in parts. It stores the file path, a part size that
 * defaults to 3 MiB, a progress callback typed to the concrete subclass through T, and a part
 * index. The bucketName argument of the constructor is not stored.
 */
package com.cydetec.support.oss.model;

import com.cydetec.support.oss.callback.OSSProgressCallback;
import com.meituan.robust.ChangeQuickRedirect;

public class MultipartUploadRequest<T extends MultipartUploadRequest> extends OSSRequest {
    public static ChangeQuickRedirect changeQuickRedirect;
    //默认3M
    protected long partSize = 1024 * 1024 * 3;
    //要上传的文件的路径
    protected String uploadFilePath;

    /**
     * Typed with T, so a subclass's callback receives that subclass's own request type.
     */
    protected OSSProgressCallback<T> progressCallback;
    //分片号
    protected int index;


    public MultipartUploadRequest(String bucketName, String uploadFilePath) {
        this.uploadFilePath = uploadFilePath;
    }

    public void setProgressCallback(OSSProgressCallback<T> callback) {
        progressCallback = callback;
    }

    public long getPartSize() {
        return partSize;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    /**
     * Zero is replaced by the 3 MiB default (3 * 1024 * 1024 = 3145728 bytes). Any other value,
     * including a negative one, is stored as given.
     */
    public void setPartSize(long partSize) {
        if (partSize == 0) {
            partSize = 1024 * 1024* 3;
        }
        this.partSize = partSize;
    }

    public OSSProgressCallback<T> getProgressCallback() {
        return progressCallback;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
