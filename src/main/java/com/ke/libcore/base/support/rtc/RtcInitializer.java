/*
 * Sets up the RTC stack and keeps its login-dependent parameters current. initRtc registers the
 * TRTC implementation, initializes the manager, installs the VR RTC dependency and ends with
 * updateParams. updateParams builds an RtcIMParam from login, config and device data and sends it,
 * serialized, through the router.
 */
package com.ke.libcore.base.support.rtc;

import com.ke.libcore.EngineApplication;
import com.ke.libcore.base.support.login.LoginManager;
import com.ke.libcore.base.support.store.AppConfigStore;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.Logger;
import com.ke.libcore.support.rtc.VrRtcDependencyImpl;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.common.utils.system.AppUtil;
import com.cydetec.common.vr.init.InitSdk;
import com.cydetec.router2.Router;
import com.cydetec.sdk.rtc.LjIMLiveManager;
import com.cydetec.sdk.rtc.net.RtcIMParam;
import com.cydetec.sdk.rtc.trtc.TRtcSdkManager;

public class RtcInitializer {
    public static void initRtc() {
        LjIMLiveManager.getInstance().registerSdkInterface("tencent_trtc", TRtcSdkManager.getInstance());
        
        LjIMLiveManager.getInstance().initApp(EngineApplication.getInstance());

        InitSdk.initRtcDependency(new VrRtcDependencyImpl());

        // updateParams runs last, after the dependency is installed. It is public, so it can also
        // run on its own later to resend the current ucid and token.
        updateParams();
    }

    public static void updateParams() {
        String ucid = LoginManager.getInstance().getUcid();
        String token = LoginManager.getInstance().getToken();
        InitSdk.sIsDebug = Logger.isDebug();

        boolean isOnline = AppConfigStore.isImOnline();
        // Example: if isImOnline is true, mode is 1 and the second RtcIMParam argument is false.
        // If it is false, mode is 3 and that argument is true.
        int mode = isOnline ? 1 : 3;
        String userAgent = AppConfig.getUaVr() + "/" + AppUtil.getVersionName(EngineApplication.getInstance());

        // The param is serialized with object2byte and sent through the router under the key
        // "param", the same name that setRtcIMParam declares with @Param.
        RtcIMParam param = new RtcIMParam(ucid, !isOnline, mode, token,
                                          AppConfig.getImId(),
                                          AppConfig.getImKey(),
                                          userAgent,
                                          DeviceUtil.getDeviceID(EngineApplication.getInstance()));

        // hand the serialized param to the RTC module through the router
        Router.create(VrRtcDependencyImpl.URL_SETRTCIMPARAM)
            .with("param", RtcIMParam.object2byte(param))
            .call();
    }
}
