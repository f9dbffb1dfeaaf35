/*
 * Starts the credential camera flow and keeps the caller's result callback in a static field for
 * the whole flow.
 */
package com.cydetec.jinggong.sdk.activity.credentialocr;

import android.content.Context;

import com.ke.libcore.base.support.net.bean.credential.CredentialOcrResult;

public class CredentialManager {
    public static OcrResultCallback resultCallback;

    /**
     * @param c                  Context
     * @param credentialType     凭证类型
     * @param facePositionStatus 照片朝向
     * @param resultCallback     扫描结果回调
     */
    public static void startOcr(Context c, String credentialType, String facePositionStatus,
                                OcrResultCallback resultCallback) {
        // Stored before navigation so it is in place when the camera screen starts. A later
        // startOcr replaces it, and nothing here clears it.
        CredentialManager.resultCallback = resultCallback;
        CredentialOcrActivity.navToCamera(c, credentialType, facePositionStatus);
    }

    /**
     * onSuccess receives the saved image path, the face position and the OCR result; onFail
     * receives only a message.
     */
    public interface OcrResultCallback {
        void onSuccess(String imgPath, String facePositionStatus, CredentialOcrResult result);

        void onFail(String message);
    }

}
