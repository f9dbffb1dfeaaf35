/*
 * Connects the current login state and app config to the push SDK's shared PushManager. init
 * builds a PushParam from the debug flag, push id and key, user agent and device id, and registers
 * the message and event listeners. subscribePush chooses a device-level or user-level subscription
 * from the login state, and unSubscribePush cancels it.
 */
package com.ke.libcore.base.support.push;

import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.push.PushMessageListener;
import com.ke.libcore.support.push.PushEventCallback;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.push.PushManager;
import com.cydetec.sdk.push.param.PushParam;

public class PushHelper {

    public static void subscribePush() {
        // The ucid and token are read again on every call, so a call made after login or logout
        // uses the new state; the token is passed only on the user path.
        String ucid = LoginManager.getInstance().getUcid();
        String token = LoginManager.getInstance().getToken();
        //未登录，不传ucid
        if (TextUtils.isEmpty(ucid)) {
            PushManager.getInstance().subscribeDevicePush();
        } else {
            PushManager.getInstance().subscribeUserPush(ucid, token);
        }
    }

    public static void unSubscribePush() {
        PushManager.getInstance().unSubscribePush();
    }

    public static void init() {
        // 3 in debug builds, 1 otherwise
        int mode = Logger.isDebug() ? 3 : 1;

        PushParam param = new PushParam(mode,
                AppConfig.getPushId(),
                AppConfig.getPushKey(),
                LoginManager.getInstance().getUserAgent(),
                DeviceUtil.getDeviceID(EngineApplication.getInstance()));

        PushManager.getInstance().init(EngineApplication.getInstance(), param, new PushMessageListener(), new PushEventCallback());
    }

}
