/*
 * Stand-in for the Flutter engine's v1 FlutterPluginRegistry (io.flutter.app): hands each plugin
 * key one Registrar, which reaches the view's messenger, the application context and the activity.
 */
package io.flutter.app;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives each plugin key one Registrar; publish stores what valuePublishedByPlugin returns, a
 * reused key throws, and the activity follows attach and detach.
 */
public class FlutterPluginRegistry implements PluginRegistry {
    private final FlutterNativeView nativeView;
    private final Context appContext;
    private final Map<String, Object> pluginMap = new LinkedHashMap<>();
    private Activity activity;
    private FlutterView flutterView;

    public FlutterPluginRegistry(FlutterNativeView nativeView, Context context) {
        this.nativeView = nativeView;
        this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Flutter's attach also wires platform views; here only the view and activity are kept.
     */
    public void attach(FlutterView flutterView, Activity activity) {
        this.flutterView = flutterView;
        this.activity = activity;
    }

    public void detach() {
        flutterView = null;
        activity = null;
    }

    @Override
    public boolean hasPlugin(String key) {
        return pluginMap.containsKey(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T valuePublishedByPlugin(String pluginKey) {
        return (T) pluginMap.get(pluginKey);
    }

    @Override
    public Registrar registrarFor(final String pluginKey) {
        if (pluginMap.containsKey(pluginKey)) {
            throw new IllegalStateException("Plugin key " + pluginKey + " is already in use");
        }
        pluginMap.put(pluginKey, null);
        return new Registrar() {
            @Override
            public Activity activity() {
                return activity;
            }

            @Override
            public Context context() {
                return appContext;
            }

            @Override
            public Context activeContext() {
                return activity != null ? activity : appContext;
            }

            @Override
            public BinaryMessenger messenger() {
                return nativeView;
            }

            @Override
            public Registrar publish(Object value) {
                pluginMap.put(pluginKey, value);
                return this;
            }
        };
    }
}
