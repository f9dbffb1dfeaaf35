package com.ke.httpserver.upload;

/**
 * Where the host app's BuildConfig is.
 */
public class LJQPackageUtil {

    /** "<package>.BuildConfig" of the app, or null before LJQUploadUtils.init. */
    public static String getBuildConfigClassPath() {
        if (LJQUploadUtils.getAppContext() == null) {
            return null;
        }
        return LJQUploadUtils.getAppContext().getPackageName() + ".BuildConfig";
    }
}
