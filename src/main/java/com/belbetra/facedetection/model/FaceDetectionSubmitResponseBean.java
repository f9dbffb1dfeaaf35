package com.belbetra.facedetection.model;

/**
 * The verification answer: verifyResult "1" when the face matched, the flow number, whether
 * another try is allowed (hasNextReq "1") and the failure text (msg).
 */
public class FaceDetectionSubmitResponseBean {
    public String verifyResult;
    public String bizFlowNo;
    public String hasNextReq;
    public String msg;
}
