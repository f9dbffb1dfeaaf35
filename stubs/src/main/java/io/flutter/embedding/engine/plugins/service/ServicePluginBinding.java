/*
 * Stand-in for the Flutter engine's ServicePluginBinding (io.flutter.embedding.engine.plugins.service).
 */
package io.flutter.embedding.engine.plugins.service;

public interface ServicePluginBinding {
    android.app.Service getService();
}
