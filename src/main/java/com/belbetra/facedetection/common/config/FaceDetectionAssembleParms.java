package com.belbetra.facedetection.common.config;

import java.io.Serializable;

/**
 * What the caller asks to verify: the person (name, certificate number, phone), the business and
 * its flow number, and how to compare.
 */
public class FaceDetectionAssembleParms implements Serializable {
    public String bizCode;
    public String bizFlowNo;
    public String certNo;
    public String phone;
    public String userName;
    public String comparisonType;
    public String authSource;
}
