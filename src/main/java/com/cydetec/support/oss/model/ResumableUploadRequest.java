/*
 * Adds a file type and a file hash to the path held by MultipartUploadRequest; the hash starts out
 * null.
 */
package com.cydetec.support.oss.model;

import com.cydetec.support.oss.common.FileType;

/**
 * 可续传上传（视频等大文件）：同一文件（按 SHA1）中断后再传时跳过已上传的分片
 */
public class ResumableUploadRequest extends MultipartUploadRequest<ResumableUploadRequest> {
    public FileType fileType;
    public String fileHash;

    public ResumableUploadRequest(String uploadFilePath, FileType fileType) {
        super(null, uploadFilePath);
        // A null file type defaults to FileType.FILE.
        this.fileType = fileType == null ? FileType.FILE : fileType;
    }
}
