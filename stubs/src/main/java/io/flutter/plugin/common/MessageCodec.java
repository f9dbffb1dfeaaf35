/*
 * Stand-in for the Flutter engine's MessageCodec (io.flutter.plugin.common). Messages stay Java
 * objects in this stand-in, so a codec only names the type a channel carries.
 */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
