/*
 * Stand-in for the Flutter engine's ContentProviderPluginBinding (io.flutter.embedding.engine.plugins.contentprovider).
 */
package io.flutter.embedding.engine.plugins.contentprovider;

public interface ContentProviderPluginBinding {
    android.content.ContentProvider getContentProvider();
}
