/*
 * Result of completing a multipart upload: a success flag plus the stored path and URL.
 */
package com.cydetec.support.oss.model;

public class CompleteMultipartUploadResult extends OSSResult {
    public boolean success;
    public String path;
    public String url;
}
