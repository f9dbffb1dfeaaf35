/*
 * Stand-in for the performance monitor debug tool (com.ke.performance; no registry serves it): the
 * tool overlays frame rate, CPU and memory. Here it is only its running state.
 */
package com.ke.performance;

public class PerformanceMonitor {
    private static volatile boolean running;

    public static void start() {
        running = true;
    }

    public static void stop() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }
}
