/*
 * Stand-in for the wallet's face and card recognition SDK (not served by any registry): the card
 * scan request (type, and which side of an identity card). See README, "Stand-ins".
 */
package com.belbetra.facesdk.ocr;

public class OcrSdkCommonModel {
    public String type;
    public int side;
}
