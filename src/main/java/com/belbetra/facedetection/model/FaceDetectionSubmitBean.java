package com.belbetra.facedetection.model;

/**
 * The verification request: who and what for (from the caller) and the liveness run's output.
 */
public class FaceDetectionSubmitBean {
    public String bizCode;
    public String bizFlowNo;
    public String certNo;
    public String phone;
    public String name;
    public String comparisonType;
    public String authSource;
    public String delta;
    public String megliveFile;
    public String imageEnv;
}
