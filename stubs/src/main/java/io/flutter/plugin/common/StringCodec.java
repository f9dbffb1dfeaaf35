/*
 * Stand-in for the Flutter engine's StringCodec (io.flutter.plugin.common): a channel of strings.
 */
package io.flutter.plugin.common;

public final class StringCodec implements MessageCodec<String> {
    public static final StringCodec INSTANCE = new StringCodec();

    private StringCodec() {
    }
}
