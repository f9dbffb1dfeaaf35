/*
 * Stand-in for the Flutter engine's ActivityControlSurface (io.flutter.embedding.engine.plugins.activity):
 * the engine's host activity attaches to and detaches from its plugins through it.
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityControlSurface {

    void attachToActivity(Activity activity);

    void detachFromActivityForConfigChanges();

    void detachFromActivity();
}
