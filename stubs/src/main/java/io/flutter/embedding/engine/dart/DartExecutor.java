/*
 * Stand-in for the Flutter engine's DartExecutor (io.flutter.embedding.engine.dart). The Flutter
 * engine runs Dart code natively and cannot be had here; this stand-in is the in-process messenger
 * between the app and a Dart side: the app's channels register their handlers on it, and what the
 * app sends to Dart is kept per channel and handed to a Dart-side handler when the host set one.
 * The host (or a test) plays the Dart side with dispatchFromDart / invokeMethodFromDart. With no
 * Dart-side handler set, the app's Dart pages have one route each: a back ("onBackPressed" on
 * "flutter_runner") closes its container through the app's "closePage", as such a page does.
 */
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {
    private static final String RUNNER_CHANNEL = "flutter_runner";
    private final Map<String, BinaryMessageHandler> platformHandlers = new HashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new HashMap<>();
    private final Map<String, List<Object>> sentToDart = new HashMap<>();
    private DartEntrypoint entrypoint;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** Starts the entrypoint once; later calls are ignored, as the engine does. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint == null) {
            entrypoint = dartEntrypoint;
        }
    }

    public boolean isExecutingDart() {
        return entrypoint != null;
    }

    public DartEntrypoint getExecutedEntrypoint() {
        return entrypoint;
    }

    @Override
    public void send(String channel, Object message) {
        send(channel, message, null);
    }

    @Override
    public void send(String channel, Object message, final BinaryReply callback) {
        List<Object> sent = sentToDart.get(channel);
        if (sent == null) {
            sent = new ArrayList<>();
            sentToDart.put(channel, sent);
        }
        sent.add(message);
        BinaryMessageHandler dart = dartHandlers.get(channel);
        if (dart != null) {
            dart.onMessage(message, new BinaryReply() {
                @Override
                public void reply(Object reply) {
                    if (callback != null) {
                        callback.reply(reply);
                    }
                }
            });
        } else {
            if (RUNNER_CHANNEL.equals(channel) && message instanceof MethodCall
                    && "onBackPressed".equals(((MethodCall) message).method)) {
                // The app's Dart side: a page with one route answers back by closing its container.
                Map<String, Object> close = new HashMap<>();
                close.put("uniqueId", ((MethodCall) message).argument("uniqueId"));
                dispatchFromDart(RUNNER_CHANNEL, new MethodCall("closePage", close), null);
            }
            if (callback != null) {
                callback.reply(null);
            }
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            platformHandlers.remove(channel);
        } else {
            platformHandlers.put(channel, handler);
        }
    }

    /** The Dart side's handler for what the app sends on channel. */
    public void setDartMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    /** What the app has sent to the Dart side on channel, oldest first. */
    public List<Object> getMessagesSentToDart(String channel) {
        List<Object> sent = sentToDart.get(channel);
        return sent == null ? new ArrayList<>() : new ArrayList<>(sent);
    }

    /** A message from the Dart side; a channel with no handler in the app replies null. */
    public void dispatchFromDart(String channel, Object message, BinaryReply reply) {
        BinaryMessageHandler handler = platformHandlers.get(channel);
        if (handler == null) {
            if (reply != null) {
                reply.reply(null);
            }
            return;
        }
        handler.onMessage(message, reply == null ? new BinaryReply() {
            @Override
            public void reply(Object r) {
            }
        } : reply);
    }

    /** A method call from the Dart side on a method channel; its outcome reaches result. */
    public void invokeMethodFromDart(String channel, String method, Object arguments, final MethodChannel.Result result) {
        dispatchFromDart(channel, new MethodCall(method, arguments), new BinaryReply() {
            @Override
            public void reply(Object reply) {
                MethodChannel.deliver(reply, result);
            }
        });
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
