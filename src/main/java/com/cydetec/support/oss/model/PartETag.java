/*
 * Immutable pair of a 1-based part number and the server's ETag; BaseMultipartUploadTask sorts
 * these by part number before completing the upload.
 */
package com.cydetec.support.oss.model;

/**
 * 已上传分片：分片号（从1开始）与服务端返回的 ETag
 */
public class PartETag {
    private final int partNumber;
    private final String eTag;

    public PartETag(int partNumber, String eTag) {
        this.partNumber = partNumber;
        this.eTag = eTag;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public String getETag() {
        return eTag;
    }
}
