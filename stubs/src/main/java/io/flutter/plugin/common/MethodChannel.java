/*
 * Stand-in for the Flutter engine's MethodChannel (io.flutter.plugin.common). A call is handed
 * over the messenger as a MethodCall; the reply is an envelope: null when the method is not
 * implemented, {value} on success, {code, message, details} on error.
 */
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    /**
     * No codec is taken here; Flutter's two-argument constructor uses its standard method codec.
     */
    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        // The call goes over as a MethodCall object and the reply as an array envelope, unlike
        // Flutter, which encodes both to bytes with the channel's method codec.
        messenger.send(name, new MethodCall(method, arguments), callback == null ? null : new BinaryMessenger.BinaryReply() {
            @Override
            public void reply(Object reply) {
                deliver(reply, callback);
            }
        });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                final MethodCall call = (MethodCall) message;
                try {
                    handler.onMethodCall(call, new Result() {
                        @Override
                        public void success(Object result) {
                            reply.reply(new Object[]{result});
                        }

                        @Override
                        public void error(String errorCode, String errorMessage, Object errorDetails) {
                            reply.reply(new Object[]{errorCode, errorMessage, errorDetails});
                        }

                        @Override
                        public void notImplemented() {
                            reply.reply(null);
                        }
                    });
                } catch (RuntimeException e) {
                    reply.reply(new Object[]{"error", e.getMessage(), null});
                }
            }
        });
    }

    /** Turns a reply envelope into the matching Result call. */
    public static void deliver(Object reply, Result callback) {
        if (callback == null) {
            return;
        }
        if (reply == null) {
            callback.notImplemented();
        } else {
            Object[] envelope = (Object[]) reply;
            if (envelope.length == 1) {
                callback.success(envelope[0]);
            } else {
                callback.error((String) envelope[0], (String) envelope[1], envelope[2]);
            }
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
