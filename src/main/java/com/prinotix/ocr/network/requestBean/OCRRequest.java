package com.prinotix.ocr.network.requestBean;

/**
 * A recognition request: the kind of document (certType, "6" for a bank card), the image and the
 * caller's key.
 */
public class OCRRequest {
    public String certType;
    public String imageUrl;
    public String accessKey;
}
