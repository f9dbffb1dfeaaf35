package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's list of Flutter plugins, which the Flutter tool generates for the host app: a new
 * FlutterEngine adds each of them.
 */
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.ke.flutterrunner.FlutterRunnerPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_runner, com.ke.flutterrunner.FlutterRunnerPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.ke.flutter.smarthome.SmartHomePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin bk_smart_home_plugin, com.ke.flutter.smarthome.SmartHomePlugin", e);
        }
    }
}
