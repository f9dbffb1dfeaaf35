/*
 * Stand-in for the Flutter engine's v1 FlutterNativeView (io.flutter.view): the engine behind a
 * v1 FlutterView. Here it holds the in-process messenger (DartExecutor stand-in) and the v1 plugin
 * registry.
 */
package io.flutter.view;

import android.app.Activity;
import android.content.Context;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;

public class FlutterNativeView implements BinaryMessenger {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final FlutterPluginRegistry pluginRegistry;
    private FlutterView flutterView;

    public FlutterNativeView(Context context) {
        pluginRegistry = new FlutterPluginRegistry(this, context);
    }

    public void attachViewAndActivity(FlutterView flutterView, Activity activity) {
        this.flutterView = flutterView;
        pluginRegistry.attach(flutterView, activity);
    }

    public void detachFromFlutterView() {
        pluginRegistry.detach();
        flutterView = null;
    }

    public void destroy() {
        // Only detaches here; Flutter's destroy also releases the native engine.
        detachFromFlutterView();
    }

    public boolean isAttached() {
        return flutterView != null;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return pluginRegistry;
    }

    public void runFromBundle(FlutterRunArguments args) {
        // Runs unchecked, unlike Flutter, which fails when the entrypoint is null, the view is
        // detached or an app already runs.
        dartExecutor.executeDartEntrypoint(new DartExecutor.DartEntrypoint(args.bundlePath, args.entrypoint));
    }

    @Override
    public void send(String channel, Object message) {
        dartExecutor.send(channel, message);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        dartExecutor.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        dartExecutor.setMessageHandler(channel, handler);
    }
}
