/*
 * Immutable part upload holding the presigned URL, the 1-based part number and the part's bytes.
 * The byte array is stored and returned without copying, so it must not be changed after
 * construction.
 */
package com.cydetec.support.oss.model;

/**
 * 上传一个分片：预签名地址与分片内容
 */
public class UploadPartRequest extends OSSRequest {
    private final String url;
    private final int partNumber;
    private final byte[] partContent;

    public UploadPartRequest(String url, int partNumber, byte[] partContent) {
        this.url = url;
        this.partNumber = partNumber;
        this.partContent = partContent;
    }

    public String getUrl() {
        return url;
    }

    public int getPartNumber() {
        return partNumber;
    }

    public byte[] getPartContent() {
        return partContent;
    }
}
