/*
 * Verification request for a project order, carrying the certificate type and upload results as
 * attachments.
 */
package com.ke.libcore.base.support.net.bean.credential;

import java.util.List;

public class CredentialVerifyRequestBean {
    public String projectOrderId;
    public String certificateType; // ocr英文
    public List<CredentialUploadResult> attachments;
}
