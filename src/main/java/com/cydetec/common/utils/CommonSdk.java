/*
 * Stores the app context in ContextHolder and keeps the host's LogDependency, which Logg and
 * LogUtil query for debug mode.
 */
package com.cydetec.common.utils;

import android.content.Context;

import com.cydetec.common.log.dependency.LogDependency;

/**
 * 通用库的入口：保存应用Context和宿主提供的依赖
 */
public class CommonSdk {

    /**
     * 宿主未设置依赖时使用：非debug，只有错误写文件
     */
    private static final LogDependency DEFAULT_DEPENDENCY = new LogDependency() {
        @Override
        public boolean isDebug() {
            return false;
        }

        @Override
        public int getFileLogLevel() {
            return 3;
        }
    };

    private static LogDependency sDependency;

    public static void init(Context context, LogDependency dependency) {
        if (context != null) {
            ContextHolder.setAppContext(context);
        }
        // Assigned even when null, so calling init with a null dependency brings back the default:
        // not debug, file log level 3.
        sDependency = dependency;
    }

    public static LogDependency getDependency() {
        return sDependency != null ? sDependency : DEFAULT_DEPENDENCY;
    }
}
