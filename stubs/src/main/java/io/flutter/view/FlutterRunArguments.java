/*
 * Stand-in for the Flutter engine's FlutterRunArguments (io.flutter.view).
 */
package io.flutter.view;

public class FlutterRunArguments {
    public String bundlePath;
    public String entrypoint;
    public String libraryPath;
}
