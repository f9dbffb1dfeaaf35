/*
 * Result of completing a resumable upload: the upload id plus the stored path and URL.
 */
package com.cydetec.support.oss.model;

public class ResumableUploadResult extends OSSResult {
    public String uploadId;
    public String path;
    public String url;
}
