/*
 * Parameters for creating an image multipart upload, all set by the constructor;
 * MultipartUploadTask passes width and height clamped to 0 or above.
 */
package com.cydetec.support.oss.model;

/**
 * 创建分片上传（图片）：文件类型（1 图片带宽高）、宽高、mime 与分片数
 */
public class InitiateMultipartUploadRequest extends OSSRequest {
    public int mFileType;
    public int mWidth;
    public int mHeight;
    public String mMime;
    public int mPartCount;

    public InitiateMultipartUploadRequest(int fileType, int width, int height, String mime, int partCount) {
        mFileType = fileType;
        mWidth = width;
        mHeight = height;
        mMime = mime;
        mPartCount = partCount;
    }
}
