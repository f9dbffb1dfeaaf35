package com.belbetra.facedetection;

import android.content.Context;

import com.belbetra.facedetection.activity.FaceRecognitionActivity;
import com.belbetra.facedetection.common.config.FaceDetectionAssembleParms;

/**
 * The face recognition module's entry: opens the face screen for one verification and hands its
 * outcome (a code such as "200", "1001" cancelled, "3001" no detector or camera, "6001"/"6003"
 * failed) to the caller.
 */
public class FaceDetectService {
    private static FaceDetectService instance;

    /** The verification server's address; the host sets it for its environment. */
    private String serverUrl = "https://face-api.example/";
    private FaceDetectionCallBack faceDetectionCallBack;

    public interface FaceDetectionCallBack {
        void onDetectResult(String code, String data, String bizFlowNo);
    }

    public static synchronized FaceDetectService getInstance() {
        if (instance == null) {
            instance = new FaceDetectService();
        }
        return instance;
    }

    public void startFaceDetection(Context context, FaceDetectionAssembleParms parms, FaceDetectionCallBack callBack) {
        faceDetectionCallBack = callBack;
        FaceRecognitionActivity.start(context, parms);
    }

    /** The caller's callback; with none set, outcomes are dropped. */
    public FaceDetectionCallBack getFaceDetectioncallBack() {
        if (faceDetectionCallBack == null) {
            return new FaceDetectionCallBack() {
                @Override
                public void onDetectResult(String code, String data, String bizFlowNo) {
                }
            };
        }
        return faceDetectionCallBack;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
