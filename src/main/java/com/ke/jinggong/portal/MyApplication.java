/*
 * Runs the Flutter application setup, then initializes Router with the application context once
 * per process.
 */
package com.ke.jinggong.portal;

import android.content.Context;

import com.cydetec.router2.Router;

import io.flutter.app.FlutterApplication;

/**
 * 初始化路由框架，注册全局上下文
 */
public class MyApplication extends FlutterApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter(this);
    }

    private static void initRouter(Context context) {
        Router.init(context);
    }
}
