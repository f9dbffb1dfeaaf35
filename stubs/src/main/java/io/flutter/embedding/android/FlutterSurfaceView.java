/*
 * Stand-in for the Flutter engine's FlutterSurfaceView (io.flutter.embedding.android): the surface
 * the engine would draw Flutter's frames into; here it stays an empty surface.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.view.SurfaceView;

public class FlutterSurfaceView extends SurfaceView {
    public FlutterSurfaceView(Context context) {
        super(context);
    }
}
