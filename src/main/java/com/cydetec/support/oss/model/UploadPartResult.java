/*
 * Result of one part upload, holding the ETag that the part's PartETag records.
 */
package com.cydetec.support.oss.model;

public class UploadPartResult extends OSSResult {
    public final String etag;

    public UploadPartResult(String etag) {
        this.etag = etag;
    }
}
