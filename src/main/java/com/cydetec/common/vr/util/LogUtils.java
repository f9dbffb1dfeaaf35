/*
 * Writes debug log lines tagged with this class's simple name. Each line starts with the calling
 * file, method and line, followed by each argument numbered from 1. Nothing is logged unless
 * InitSdk.sIsDebug is true, and a Robust patch can replace the whole method.
 */
package com.cydetec.common.vr.util;

import android.util.Log;

import com.cydetec.common.vr.init.InitSdk;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils {
    private static final String TAG = LogUtils.class.getSimpleName();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void log(Object... args) {
        if (PatchProxy.proxy(new Object[]{args}, null, changeQuickRedirect, true, 9476, new Class[]{Object[].class}, Void.TYPE).isSupported) {
            return;
        } else if (InitSdk.sIsDebug) {
            if (args == null) {
                Log.e(TAG, "no log input error");
            } else {
                StringBuffer stringBuffer = new StringBuffer("");

                try {
                    // On Android, frames 0 and 1 are the stack-walking calls and frame 2 is log
                    // itself, so index 3 is the caller. With 3 or fewer frames the location prefix
                    // is skipped.
                    StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
                    if (stackTraceElements.length > 3) {
                        StackTraceElement stackTraceElement = stackTraceElements[3];
                        String fileName = stackTraceElement.getFileName();
                        // A file name without a dot gives -1, and substring then throws. The catch
                        // below logs that, and the line is still written without the prefix.
                        // "MainActivity.java" becomes "MainActivity".
                        int pointPosition = fileName.indexOf(".");
                        fileName = fileName.substring(0, pointPosition);
                        String methodName = stackTraceElement.getMethodName();
                        int lineNumber = stackTraceElement.getLineNumber();
                        stringBuffer.append(fileName).append(":").append(methodName).append("(").append(lineNumber).append(")").append(" ");
                    }
                } catch (RuntimeException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }

                for(int i = 0; i< args.length; i++) {
                    Object arg = args[i];
                    stringBuffer.append("args[").append(i + 1).append("] = ").append(arg).append(" ");
                }

                Log.d(TAG, stringBuffer.toString());
            }
        }
    }

}
