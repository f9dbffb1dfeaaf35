/*
 * Returns the Android release string; the context argument is never read.
 */
package com.cydetec.common.utils.system;

import android.content.Context;
import android.os.Build;

public class SysUtil {

    /**
     * 系统版本号，如 "15"
     */
    public static String getSysVersion(Context context) {
        return Build.VERSION.RELEASE;
    }
}
