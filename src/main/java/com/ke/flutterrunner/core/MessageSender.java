/*
 * Sends method calls to Dart over the "flutter_runner" MethodChannel. A new channel object is made
 * for each call on the given messenger.
 */
package com.ke.flutterrunner.core;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * 消息发送器
 */
public class MessageSender {

    public static void sendMessage(BinaryMessenger binaryMessenger,
                                   String method,
                                   Object arguments) {
        // With no callback, whatever Dart returns is not delivered to the Android side.
        sendMessage(binaryMessenger, method, arguments, null);
    }

    public static void sendMessage(BinaryMessenger binaryMessenger,
                                   String method,
                                   Object arguments,
                                   MethodChannel.Result callback) {
        new MethodChannel(binaryMessenger, "flutter_runner").invokeMethod(method, arguments, callback);
    }
}
