/*
 * Stand-in for the Flutter engine's v1 FlutterView (io.flutter.view): the view the engine draws a
 * Flutter app into. Here it is an empty surface that passes messages through its FlutterNativeView
 * stand-in, sends lifecycle states to the Dart side on "flutter/lifecycle" and reports its first
 * frame once it is attached after runFromBundle.
 */
package io.flutter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import io.flutter.app.FlutterPluginRegistry;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class FlutterView extends SurfaceView implements BinaryMessenger {
    private final FlutterNativeView nativeView;
    private final MethodChannel navigationChannel;
    private boolean firstFrameReported;

    public FlutterView(Context context) {
        this(context, null, null);
    }

    public FlutterView(Context context, AttributeSet attrs, FlutterNativeView nativeView) {
        super(context, attrs);
        this.nativeView = nativeView == null ? new FlutterNativeView(context) : nativeView;
        this.nativeView.attachViewAndActivity(this, context instanceof Activity ? (Activity) context : null);
        navigationChannel = new MethodChannel(this, "flutter/navigation");
    }

    public FlutterNativeView getFlutterNativeView() {
        return nativeView;
    }

    public FlutterPluginRegistry getPluginRegistry() {
        return nativeView.getPluginRegistry();
    }

    public void setInitialRoute(String route) {
        navigationChannel.invokeMethod("setInitialRoute", route);
    }

    public void pushRoute(String route) {
        navigationChannel.invokeMethod("pushRoute", route);
    }

    public void popRoute() {
        navigationChannel.invokeMethod("popRoute", null);
    }

    public void runFromBundle(FlutterRunArguments args) {
        nativeView.runFromBundle(args);
        // Reports the first frame once, on a later pass of the message queue, not when Flutter's
        // engine would draw it.
        post(new Runnable() {
            @Override
            public void run() {
                if (!firstFrameReported) {
                    firstFrameReported = true;
                    onFirstFrame();
                }
            }
        });
    }

    /**
     * Empty here; Flutter's calls each first-frame listener added to the view.
     */
    public void onFirstFrame() {
    }

    public void onStart() {
        // Strings go over the messenger as Java objects here, not encoded as by Flutter's string
        // codec.
        send("flutter/lifecycle", "AppLifecycleState.inactive");
    }

    public void onPause() {
        send("flutter/lifecycle", "AppLifecycleState.inactive");
    }

    public void onPostResume() {
        send("flutter/lifecycle", "AppLifecycleState.resumed");
    }

    public void onStop() {
        send("flutter/lifecycle", "AppLifecycleState.paused");
    }

    public void destroy() {
        nativeView.destroy();
    }

    @Override
    public void send(String channel, Object message) {
        nativeView.send(channel, message);
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        nativeView.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        nativeView.setMessageHandler(channel, handler);
    }
}
