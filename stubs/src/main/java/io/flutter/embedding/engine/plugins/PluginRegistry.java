/*
 * Stand-in for the Flutter engine's plugin registry (io.flutter.embedding.engine.plugins): the
 * plugins attached to one engine, one of each class.
 */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    FlutterPlugin get(Class<? extends FlutterPlugin> pluginClass);

    void remove(Class<? extends FlutterPlugin> pluginClass);

    void removeAll();
}
