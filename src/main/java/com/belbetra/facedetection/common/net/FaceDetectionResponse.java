package com.belbetra.facedetection.common.net;

/**
 * The verification server's envelope: code, its text (info) and the data.
 */
public class FaceDetectionResponse<T> {
    public int code;
    public String info;
    public T data;
}
