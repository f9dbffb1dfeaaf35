/*
 * Stand-in for the Flutter engine's FlutterMain (io.flutter.view), which loads the native engine
 * and the app's Flutter assets. Nothing native is loaded here: initialization only records that it
 * was started, and the bundle path is the assets folder's name.
 */
package io.flutter.view;

import android.content.Context;

public class FlutterMain {
    private static final String DEFAULT_FLUTTER_ASSETS_DIR = "flutter_assets";
    private static boolean started;

    public static void startInitialization(Context applicationContext) {
        started = true;
    }

    public static void ensureInitializationComplete(Context applicationContext, String[] args) {
        if (!started) {
            throw new IllegalStateException("ensureInitializationComplete must be called after startInitialization");
        }
    }

    public static String findAppBundlePath() {
        return DEFAULT_FLUTTER_ASSETS_DIR;
    }

    public static String findAppBundlePath(Context applicationContext) {
        return DEFAULT_FLUTTER_ASSETS_DIR;
    }
}
