/*
 * Stand-in for the Flutter engine's ContentProviderAware (io.flutter.embedding.engine.plugins.contentprovider).
 */
package io.flutter.embedding.engine.plugins.contentprovider;

public interface ContentProviderAware {

    void onAttachedToContentProvider(ContentProviderPluginBinding binding);

    void onDetachedFromContentProvider();
}
