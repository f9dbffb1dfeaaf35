/*
 * Stand-in for the large image monitor debug tool (com.ke.largeimage; no registry serves it): the
 * tool flags images decoded much larger than the views that show them. Here it is only its on/off
 * state.
 */
package com.ke.largeimage;

public class LargeImageMonitor {
    private static volatile boolean enabled;

    public static void init(boolean enable) {
        enabled = enable;
    }

    public static void release() {
        enabled = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
