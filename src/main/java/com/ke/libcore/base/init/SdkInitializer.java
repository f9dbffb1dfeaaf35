package com.ke.libcore.base.init;

import com.ke.httpserver.upload.LJQConfigApi;
import com.ke.libcore.EngineApplication;
import com.cydetec.common.utils.callback.SessionLifeCallback;
import com.cydetec.common.utils.device.DeviceUtil;

/**
 * What the app hands the SDKs it starts.
 */
public class SdkInitializer {

    /** The device and session ids the event upload (LJQUploadUtils) sends with each event. */
    public static class DigConfigApi implements LJQConfigApi {
        @Override
        public String getUdid() {
            return DeviceUtil.getDeviceID(EngineApplication.getInstance());
        }

        @Override
        public String getUuid() {
            return DeviceUtil.getUUID(EngineApplication.getInstance());
        }

        @Override
        public String getSsid() {
            return SessionLifeCallback.SESSION_ID;
        }
    }
}
