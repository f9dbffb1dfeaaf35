/*
 * Plain holder: the constructor copies its eight arguments straight into public fields without any
 * checks, so null or negative values pass through unchanged.
 */
package com.cydetec.support.oss.model;

/**
 * 创建可续传上传：文件类型、总大小、分片大小与数量、文件 SHA1、文件名、mime 和场景
 */
public class InitiateResumeableUploadRequest extends OSSRequest {
    public String type;
    public long totalSize;
    public long partSize;
    public int needParts;
    public String fileHash;
    public String fileName;
    public String mime;
    public String scene;

    public InitiateResumeableUploadRequest(String type, long totalSize, long partSize, int needParts,
                                           String fileHash, String fileName, String mime, String scene) {
        this.type = type;
        this.totalSize = totalSize;
        this.partSize = partSize;
        this.needParts = needParts;
        this.fileHash = fileHash;
        this.fileName = fileName;
        this.mime = mime;
        this.scene = scene;
    }
}
