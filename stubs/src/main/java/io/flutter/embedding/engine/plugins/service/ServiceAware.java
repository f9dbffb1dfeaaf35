/*
 * Stand-in for the Flutter engine's ServiceAware (io.flutter.embedding.engine.plugins.service).
 */
package io.flutter.embedding.engine.plugins.service;

public interface ServiceAware {

    void onAttachedToService(ServicePluginBinding binding);

    void onDetachedFromService();
}
