/*
 * Process-wide holder for the host Delegate and the container router, and the factory for two
 * cached Flutter engines. One engine is for Activity containers and one for Fragment containers,
 * each stored in FlutterEngineCache under its own key. Each is created and started on the first
 * request and returned as-is afterwards. The delegate should be set before engines are created, or
 * they fall back to the "main" entrypoint and the "/" route.
 */
package com.ke.flutterrunner.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.ke.flutterrunner.core.container.FlutterContainerManager;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;
import io.flutter.view.FlutterMain;

/**
 * Describe：用于 FlutterEngine 的创建、缓存与预热
 */
public class FlutterRunner {

    private static FlutterRunner instance;

    private ContainerRouterImpl router;

    private Delegate delegate;

    /**
     * Lazily created on first call.
     */
    public static FlutterRunner getInstance() {
        if (instance == null) {
            instance = new FlutterRunner();
        }
        return instance;
    }

    public void setDelegate(Delegate delegate){
        this.delegate = delegate;
        // A fresh router replaces any existing one, so containers bound earlier and results still
        // waiting are dropped.
        router = new ContainerRouterImpl();
    }

    public FlutterContainerManager getRouter() {
        // Lets the router be used even when no delegate has been set.
        if (router == null) {
            router = new ContainerRouterImpl();
        }
        return router;
    }

    public Delegate getDelegate () {
        return delegate;
    }

    public static String generateUniqueId() {
        // Built from uptime milliseconds, so for example an uptime of 12345 gives
        // "uniqueId-12345".
        return String.format("uniqueId-%s", SystemClock.uptimeMillis());
    }

    public void prewarmEngine(Context context) {
        // Builds and caches the Activity engine early, so the first Flutter screen reuses an
        // engine that is already running.
        createFlutterEngine(context);
    }

    /**
     * 为 FlutterActivity 创建 FlutterEngine，缓存中已有时直接复用
     */
    public FlutterEngine createFlutterEngine(Context context) {
        Log.d("FlutterRunner", "createFlutterEngine");
        FlutterEngine engine = FlutterEngineCache.getInstance()
                .get("default_cached_engine_id"); //从引擎缓存中获取 FlutterEngine
        if (engine != null) {
            return engine;
        }
        // Uses the application context so the cached engine does not hold on to a short-lived
        // Activity.
        engine = new FlutterEngine(context.getApplicationContext()); // 创建引擎
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(
                FlutterMain.findAppBundlePath(),
                delegate == null ? "main" : delegate.getDartEntrypoint());
        // 设置首个显示的 Route
        NavigationChannel navigationChannel = engine.getNavigationChannel();
        // The route is set before the entrypoint runs so that Dart sees it on startup.
        navigationChannel.setInitialRoute(delegate == null ? "/" : delegate.initialRoute());
        engine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        // Cached only after starting, so every later call returns this running engine and ignores
        // any delegate change.
        FlutterEngineCache.getInstance().put("default_cached_engine_id", engine); // 将引擎缓存到引擎缓存池中
        return engine;
    }

    /**
     * 为 FlutterFragment 创建 FlutterEngine，缓存中已有时直接复用
     */
    public FlutterEngine createFragmentEngine(Context context) {
        Log.d("FlutterRunner", "createFlutterFragmentEngine");
        FlutterEngine engine = FlutterEngineCache.getInstance()
                .get("default_cached_engine_id_2");
        if (engine != null) {
            return engine;
        }
        // Kept separate from the Activity engine under its own cache key, so both kinds of
        // container can have an engine at once.
        engine = new FlutterEngine(context.getApplicationContext());
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(
                FlutterMain.findAppBundlePath(),
                delegate == null ? "main" : delegate.getDartEntrypoint());
        // 设置首个显示的 Route
        NavigationChannel navigationChannel = engine.getNavigationChannel();
        navigationChannel.setInitialRoute(delegate == null ? "/" : delegate.initialRoute());
        engine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
        FlutterEngineCache.getInstance()
                .put("default_cached_engine_id_2", engine);
        return engine;
    }

}
