/*
 * Stand-in for the Flutter engine's BroadcastReceiverAware (io.flutter.embedding.engine.plugins.broadcastreceiver).
 */
package io.flutter.embedding.engine.plugins.broadcastreceiver;

public interface BroadcastReceiverAware {

    void onAttachedToBroadcastReceiver(BroadcastReceiverPluginBinding binding);

    void onDetachedFromBroadcastReceiver();
}
