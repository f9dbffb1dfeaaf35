/*
 * Stand-in for the Flutter engine's BroadcastReceiverPluginBinding (io.flutter.embedding.engine.plugins.broadcastreceiver).
 */
package io.flutter.embedding.engine.plugins.broadcastreceiver;

public interface BroadcastReceiverPluginBinding {
    android.content.BroadcastReceiver getBroadcastReceiver();
}
