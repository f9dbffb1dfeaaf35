/*
 * Holds app-wide constants: a debug flag read once from AppConfig at class load, a version tag
 * joining fixed parts with the installed version name, and the feedback deep link.
 */
package com.ke.libcore.base.support.constants;

import com.ke.libcore.base.MyApplication;
import com.ke.libcore.core.config.AppConfig;
import com.ke.libcore.core.util.PackageUtil;

public class AppConstants {
    public static boolean IS_DEBUG = AppConfig.isDebug();
    public static final String versionTag = "14" + "-2" + "-" + PackageUtil.getVersionName(MyApplication.getInstance());

    public static String getFeedbackUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("exampleapp://decorate");
        sb.append("/feedback");
        return sb.toString();
    }
}
