/*
 * Stand-in for the wallet's face and card recognition SDK (not served by any registry). There is
 * no camera recognition service here, so a session ends at once without a recognition: code
 * "1007" (the user left the session), which the app ignores. See README, "Stand-ins".
 */
package com.belbetra.facesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LFTToolSDK {
    public static final String RESULT_NOT_RECOGNISED = "{\"code\":\"1007\",\"info\":\"\"}";

    private static final LFTToolSDK INSTANCE = new LFTToolSDK();

    public static LFTToolSDK getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String data, String env, FaceSdkCallBack callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onFaceSdkResult(RESULT_NOT_RECOGNISED));
        }
    }
}
