/*
 * Starts the face recognition SDK for a given client id and forwards its result state string to
 * the caller. The SDK is started with the application instance and picks its environment from the
 * debug flag. The anonymous FaceSdkCallBack relays the state to the caller's callback only when
 * that callback is non-null.
 */
package com.ke.libcore.base.support.pay;

import android.app.Activity;

import com.belbetra.facesdk.FaceSdkCallBack;
import com.belbetra.facesdk.LFTToolSDK;
import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.util.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 人脸识别助手
 */
public class FaceAuthHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void startFaceAuth(Activity activity, String clientId, FaceAuthCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, clientId, callback}, null, changeQuickRedirect, true, 1383, new Class[]{Activity.class, String.class, FaceAuthCallback.class}, Void.TYPE).isSupported) return;

        // Builds for which Logger.isDebug returns true use the test environment, and all others
        // use product.
        LFTToolSDK.getInstance().start(MyApplication.getInstance(), clientId, Logger.isDebug() ? "test" : "product", new FaceSdkCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFaceSdkResult(String state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 1384, new Class[]{String.class}, Void.TYPE).isSupported) return;
                if (callback != null) {
                    callback.onFaceAuthResult(state);
                }

            }
        });

    }

    public interface FaceAuthCallback {
        void onFaceAuthResult(String state);
    }

}
