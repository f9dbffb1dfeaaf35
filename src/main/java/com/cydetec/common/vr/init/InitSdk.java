/*
 * Static holder for the VR debug flag and the RTC dependency supplied by the host.
 * VrWebviewActivity reads the dependency on resume, pause and destroy, and does nothing while it
 * is null.
 */
package com.cydetec.common.vr.init;

import com.cydetec.common.vr.webview.VrRtcDependency;

/**
 * VR 模块的初始化：debug 开关与宿主提供的 RTC 依赖
 */
public class InitSdk {
    public static boolean sIsDebug;
    private static volatile VrRtcDependency sRtcDependency;

    public static void initRtcDependency(VrRtcDependency dependency) {
        sRtcDependency = dependency;
    }

    /**
     * 宿主未提供时为 null
     */
    public static VrRtcDependency getRtcDependency() {
        return sRtcDependency;
    }
}
