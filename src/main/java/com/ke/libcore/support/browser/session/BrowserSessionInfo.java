package com.ke.libcore.support.browser.session;

import android.text.TextUtils;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.core.config.AppConfig;
import com.cydetec.common.utils.callback.SessionLifeCallback;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.router2.Router;

/**
 * The session of the app as cookies for its own web pages ("name=value"): the session id, the
 * user's token, and the device ids. A value that is not known gives "".
 */
public class BrowserSessionInfo {

    public static String getSSID() {
        return cookie("cydetec_ssid", SessionLifeCallback.SESSION_ID);
    }

    public static String getToken() {
        Object token = Router.create(AppConfig.getCurrentSchemaFull() + "method/gettoken").call();
        return cookie("cydetec_token", token != null ? String.valueOf(token) : null);
    }

    public static String getUDID() {
        return cookie("cydetec_udid", DeviceUtil.getDeviceID(EngineApplication.getInstance()));
    }

    public static String getUUID() {
        return cookie("cydetec_uuid", DeviceUtil.getUUID(EngineApplication.getInstance()));
    }

    private static String cookie(String name, String value) {
        return TextUtils.isEmpty(value) ? "" : name + "=" + value;
    }
}
