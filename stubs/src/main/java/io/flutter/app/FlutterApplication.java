/*
 * Stand-in for the Flutter engine's FlutterApplication (io.flutter.app): an Application that starts
 * Flutter's initialization (FlutterMain stand-in) when it is created.
 */
package io.flutter.app;

import android.app.Activity;
import android.app.Application;

import io.flutter.view.FlutterMain;

public class FlutterApplication extends Application {
    private Activity mCurrentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        FlutterMain.startInitialization(this);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }
}
