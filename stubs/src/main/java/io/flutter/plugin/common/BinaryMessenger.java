/*
 * Stand-in for the Flutter engine's BinaryMessenger (io.flutter.plugin.common), which the Flutter
 * engine (a native host program no registry serves) implements. In this stand-in the messages
 * between the app and the Dart side are Java objects passed in process, not encoded bytes.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void send(String channel, Object message);

    void send(String channel, Object message, BinaryReply callback);

    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryReply {
        void reply(Object reply);
    }

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }
}
