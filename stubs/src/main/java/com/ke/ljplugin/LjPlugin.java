/*
 * Stand-in for the plugin host framework (com.ke.ljplugin; no registry serves it). It hosts no
 * plugins: none is installed or initialized, no plugin context exists and no plugin activity can
 * be started, so the router's plugin steps pass every request on to the next handler.
 * See README, "Stand-ins".
 */
package com.ke.ljplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class LjPlugin {
    private LjPlugin() {
    }

    public static boolean isPluginInstalled(String pluginName) {
        return false;
    }

    public static boolean isPluginInitialized(String pluginName) {
        return false;
    }

    public static Context fetchContext(String pluginName) {
        return null;
    }

    public static boolean startActivity(Context context, Intent intent, String pluginName, String activityName) {
        return false;
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        return false;
    }
}
