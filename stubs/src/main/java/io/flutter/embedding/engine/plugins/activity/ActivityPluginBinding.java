/*
 * Stand-in for the Flutter engine's ActivityPluginBinding (io.flutter.embedding.engine.plugins.activity).
 */
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

public interface ActivityPluginBinding {
    Activity getActivity();
}
