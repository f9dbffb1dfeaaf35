/*
 * Host-app hooks read by FlutterRunner and the router. They supply the Application, a debug flag,
 * the Dart entrypoint and initial route used when engines are created, and the page-opening calls
 * for the Activity and Fragment routes.
 */
package com.ke.flutterrunner.core;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Map;

public abstract class Delegate {
    public abstract Application getApplication(); //获取Application

    public abstract boolean isDebuggable();

    /**
     * Read only when an engine is first created. An engine already in the cache keeps the value it
     * started with.
     */
    public abstract String getDartEntrypoint();

    public abstract String initialRoute();

    /**
     * 打开页面，传入当前容器所在的 activity（可能为 null）。
     */
    public abstract void openPage(Context context, String pageName, Map<String, Object> params, int requestCode);

    /**
     * 打开页面，传入当前容器所在的 fragment（可能为 null）。
     */
    public abstract void openPage(Fragment fragment, String pageName, Map<String, Object> params, int requestCode);

}
