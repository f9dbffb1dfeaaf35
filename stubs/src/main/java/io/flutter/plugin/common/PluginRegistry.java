/*
 * Stand-in for the Flutter engine's v1 PluginRegistry (io.flutter.plugin.common): a plugin asks
 * for a Registrar by its key and reaches the messenger, context and activity through it.
 */
package io.flutter.plugin.common;

import android.app.Activity;
import android.content.Context;

public interface PluginRegistry {

    Registrar registrarFor(String pluginKey);

    boolean hasPlugin(String pluginKey);

    <T> T valuePublishedByPlugin(String pluginKey);

    interface Registrar {
        Activity activity();

        Context context();

        Context activeContext();

        BinaryMessenger messenger();

        Registrar publish(Object value);
    }
}
