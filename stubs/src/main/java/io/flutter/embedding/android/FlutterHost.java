/*
 * Part of the Flutter engine stand-in (io.flutter.embedding.android): what the activity and the
 * fragment hosts share: the view that would show Flutter's frames, and the lifecycle messages the
 * engine sends to Dart on "flutter/lifecycle".
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

final class FlutterHost {
    static final String LIFECYCLE_CHANNEL = "flutter/lifecycle";

    private FlutterHost() {
    }

    interface ViewCallbacks {
        void onFlutterSurfaceViewCreated(FlutterSurfaceView flutterSurfaceView);

        void onFlutterTextureViewCreated(FlutterTextureView flutterTextureView);
    }

    static FrameLayout createFlutterView(Context context, RenderMode renderMode, ViewCallbacks callbacks) {
        FrameLayout container = new FrameLayout(context);
        View renderView;
        if (renderMode == RenderMode.surface) {
            FlutterSurfaceView surfaceView = new FlutterSurfaceView(context);
            callbacks.onFlutterSurfaceViewCreated(surfaceView);
            renderView = surfaceView;
        } else {
            FlutterTextureView textureView = new FlutterTextureView(context);
            callbacks.onFlutterTextureViewCreated(textureView);
            renderView = textureView;
        }
        container.addView(renderView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    static void sendLifecycle(FlutterEngine engine, String state) {
        if (engine != null) {
            engine.getDartExecutor().send(LIFECYCLE_CHANNEL, state);
        }
    }
}
