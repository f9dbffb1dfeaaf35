package com.ke.libcore.base;

/**
 * Whether the application's own initialisation (launch.AppInitializer.onCreate in the main
 * process) has finished; screens that need the initialised app wait for it.
 */
public class AppInitializer {
    private static volatile boolean sInitialized;

    public static boolean isInitialized() {
        return sInitialized;
    }

    /** Called by the start chain once the main process's initialisation has run. */
    public static void markInitialized() {
        sInitialized = true;
    }
}
