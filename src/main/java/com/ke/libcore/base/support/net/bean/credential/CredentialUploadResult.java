/*
 * Upload result for one credential image: file type, file key, image URL and a success flag.
 */
package com.ke.libcore.base.support.net.bean.credential;

public class CredentialUploadResult {
    public String fileType; // "HOUSE_OWNER_CERTIFICATE"
    public String fileKey;
    public String imageUrl;
    public boolean result;
}
