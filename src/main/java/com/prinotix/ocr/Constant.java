package com.prinotix.ocr;

/**
 * Values the OCR screens share.
 */
public class Constant {
    /**
     * The JPEG of the card that the scan screen took; the detect screen uploads it and clears it
     * once the upload answers.
     */
    public static byte[] bitmapBankcard;
}
