/*
 * Holds the settings for one upload: the token, the local file path, the file type, the part size,
 * a result callback and a progress callback. Instances come only from the nested Builder, which
 * collects the values through chained setters and hands them to the constructor in build(). The
 * class has getters but no setters, so a built config keeps the values it was given.
 */
package com.cydetec.support.oss.common;

import com.cydetec.support.oss.OSSCallback;
import com.cydetec.support.oss.callback.OSSProgressCallback;
import com.cydetec.support.oss.model.ResumableUploadRequest;

/**
 * 请求参数封装类
 */
public class RequestConfig {

    private String token;
    private String uploadFilePath;
    private FileType fileType;
    private OSSCallback ossCallback;
    /**
     * Builder leaves this at 0 when partSize() is never called, and neither class checks the value
     * against any range.
     */
    private long partSize;
    private OSSProgressCallback<ResumableUploadRequest> progressCallback;

    /**
     * Private, so every instance goes through Builder.build(); the nested class can reach it
     * because it is a member of this class.
     */
    private RequestConfig(String token, String uploadFilePath, FileType fileType, OSSCallback ossCallback, long partSize, OSSProgressCallback<ResumableUploadRequest> progressCallback) {
        this.token = token;
        this.uploadFilePath = uploadFilePath;
        this.fileType = fileType;
        this.ossCallback = ossCallback;
        this.partSize = partSize;
        this.progressCallback = progressCallback;
    }

    public String getToken() {
        return token;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public FileType getFileType() {
        return fileType;
    }

    public OSSCallback getOssCallback() {
        return ossCallback;
    }

    public long getPartSize() {
        return partSize;
    }

    public OSSProgressCallback<ResumableUploadRequest> getProgressCallback() {
        return progressCallback;
    }

    /**
     * Each field starts as null, or 0 for partSize, and each setter overwrites it, so with
     * repeated calls the last value wins.
     */
    public static class Builder {
        private String token;
        private String uploadFilePath;
        private FileType fileType;
        private OSSCallback ossCallback;
        private long partSize;
        private OSSProgressCallback<ResumableUploadRequest> progressCallback;

        /**
         * Every call returns a new RequestConfig built from the builder's current values, so
         * setters called on the builder afterwards do not change configs that were already built.
         */
        public RequestConfig build() {
            return new RequestConfig(token, uploadFilePath, fileType, ossCallback, partSize, progressCallback);
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder partSize(long partSize) {
            this.partSize = partSize;
            return this;
        }

        public Builder uploadFilePath(String uploadFilePath) {
            this.uploadFilePath = uploadFilePath;
            return this;
        }

        public Builder fileType(FileType fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder callback(OSSCallback ossCallback) {
            this.ossCallback = ossCallback;
            return this;
        }

        public Builder progressCallback(OSSProgressCallback<ResumableUploadRequest> progressCallback) {
            this.progressCallback = progressCallback;
            return this;
        }
    }
}
