package com.prinotix.ocr;

/**
 * Told when a taken card picture starts its way through upload and recognition.
 */
public interface OCRNetworkCallback {
    void onOCRStart();
}
