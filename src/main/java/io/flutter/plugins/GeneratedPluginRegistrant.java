/*
 * Registers the app's Flutter plugins on one engine: six are constructed and added straight to the
 * engine's plugin registry, and two are handed a registrar from the shim registry through their
 * static registerWith. Each registration has its own try/catch, so a plugin that throws, whether
 * in its constructor, in add or in registerWith, is logged under TAG with its name and class, and
 * every later plugin still registers. The shim is built before any registration because the last
 * two need registrars from it.
 */
package io.flutter.plugins;

import android.util.Log;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

/**
 * The app's list of Flutter plugins, which the Flutter tool generates for the host app: a new
 * FlutterEngine adds each of them; plugins written for the v1 Registrar go through the shim.
 */
public final class GeneratedPluginRegistrant {
    /**
     * Logcat tag used only for the registration failures below.
     */
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(FlutterEngine flutterEngine) {
        // Built from the same engine the direct plugins are added to, so both kinds end up on that
        // one engine.
        ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(flutterEngine);
        // Catching Exception (not Error) keeps one broken plugin from stopping the rest; the
        // caller is never told a plugin is missing, only the log shows it.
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
        try {
            flutterEngine.getPlugins().add(new com.ke.flutter.plugin.dig.DigPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_dig_plugin, com.ke.flutter.plugin.dig.DigPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.ke.flutter.router.RouterPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin prirevio_flutter_router_plugin, com.ke.flutter.router.RouterPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.ke.flutter.report.FlutterCustomReportPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_custom_report, com.ke.flutter.report.FlutterCustomReportPlugin", e);
        }
        try {
            flutterEngine.getPlugins().add(new com.ke.b.LogCollectPlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_log_collect, com.ke.b.LogCollectPlugin", e);
        }
        // registrarFor is keyed by the plugin's full class name; the registrar it returns is what
        // the plugin's static registerWith uses to attach itself.
        try {
            com.ke.flutter.plugin.platc.network.PlatcNetworkPlugin.registerWith(
                    shimPluginRegistry.registrarFor("com.ke.flutter.plugin.platc.network.PlatcNetworkPlugin"));
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin platc_network_plugin, com.ke.flutter.plugin.platc.network.PlatcNetworkPlugin", e);
        }
        try {
            com.ke.c.PhonePlugin.registerWith(shimPluginRegistry.registrarFor("com.ke.c.PhonePlugin"));
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin flutter_phone_plugin, com.ke.c.PhonePlugin", e);
        }
    }
}
