package com.ke.libcore.base.init;

import com.bk.dynamic.core.ClientInfo;
import com.ke.httpserver.upload.LJQConfigApi;
import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.constants.AppConstants;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.core.config.AppConfig;
import com.cydetec.common.utils.callback.SessionLifeCallback;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.sdk.analytics.dependency.AnalyticsSdkDependency;

import java.util.Map;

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

    /** The device, user and upload server the analytics SDK (the Flutter dig plugin) reports with. */
    public static class AnalyticsDependency extends DigConfigApi implements AnalyticsSdkDependency {
        @Override
        public String getToken() {
            return LoginManager.getInstance().getToken();
        }

        @Override
        public String getUserAgent() {
            return LoginManager.getInstance().getUserAgent();
        }

        @Override
        public String getUcid() {
            return LoginManager.getInstance().getUcid();
        }

        /** No city is chosen in this app. */
        @Override
        public String getCityId() {
            return "";
        }

        @Override
        public String getProductId() {
            return AppConfig.getDigPid();
        }

        /** The app keeps no location for its events. */
        @Override
        public double[] getLongitudeAndLatitude() {
            return new double[0];
        }

        /** The app's stats server, as the app's own dig reporter (DigReporter) hands it. */
        @Override
        public String getUploadServerType() {
            return AppConfig.getDigUrl();
        }

        @Override
        public boolean isDebug() {
            return AppConstants.IS_DEBUG;
        }
    }

    /** The user and device that the dynamic views' downloads (DynamicManager) send. */
    public static class DynamicClientInfo implements ClientInfo {
        @Override
        public String getToken() {
            return LoginManager.getInstance().getToken();
        }

        @Override
        public String getUA() {
            return LoginManager.getInstance().getUserAgent();
        }

        @Override
        public String getDeviceId() {
            return DeviceUtil.getDeviceID(EngineApplication.getInstance());
        }

        @Override
        public int getCityId() {
            return 0;
        }

        @Override
        public Map<String, String> getExtHeaders() {
            return null;
        }
    }
}
