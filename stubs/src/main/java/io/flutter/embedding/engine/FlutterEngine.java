/*
 * Stand-in for the Flutter engine's FlutterEngine (io.flutter.embedding.engine). The native engine
 * cannot be had; this one holds the in-process DartExecutor (the messenger), the navigation channel
 * and the attached plugins. As the engine does, a new engine registers the app's generated plugin
 * list, io.flutter.plugins.GeneratedPluginRegistrant, when the app has one.
 */
package io.flutter.embedding.engine;

import android.content.Context;
import android.util.Log;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityControlSurface;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {
    private final Context context;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);
    private final FlutterEngineConnectionRegistry plugins;
    private boolean destroyed;

    public FlutterEngine(Context context) {
        this(context, true);
    }

    public FlutterEngine(Context context, boolean automaticallyRegisterPlugins) {
        this.context = context;
        this.plugins = new FlutterEngineConnectionRegistry(context.getApplicationContext(), this);
        if (automaticallyRegisterPlugins) {
            registerGeneratedPlugins();
        }
    }

    private void registerGeneratedPlugins() {
        try {
            Class<?> registrant = Class.forName("io.flutter.plugins.GeneratedPluginRegistrant");
            registrant.getDeclaredMethod("registerWith", FlutterEngine.class).invoke(null, this);
        } catch (ClassNotFoundException e) {
            Log.w("FlutterEngine", "No GeneratedPluginRegistrant: no plugins registered");
        } catch (Exception e) {
            Log.e("FlutterEngine", "GeneratedPluginRegistrant failed", e);
        }
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public ActivityControlSurface getActivityControlSurface() {
        return plugins;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        plugins.detachFromActivity();
        plugins.removeAll();
        destroyed = true;
    }
}
