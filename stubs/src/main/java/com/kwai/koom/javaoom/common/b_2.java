/*
 * Stand-in for the Java heap monitor KOOM (com.kwai.koom.javaoom), which no registry serves under
 * the shrunk names the app calls it by. It keeps the configuration and the uploaders it is given;
 * it watches no heap and dumps no hprof, so the uploaders are never called. See README,
 * "Stand-ins".
 */
package com.kwai.koom.javaoom.common;

/** The monitor's configuration (KConfig): the share of the heap that counts as high. */
public class b_2 {
    private final int heapRatio;

    private b_2(int heapRatio) {
        this.heapRatio = heapRatio;
    }

    public int getHeapRatio() {
        return heapRatio;
    }

    /** Builder of the configuration. */
    public static class a_2 {
        private int heapRatio = 80;

        /** Heap use, in percent of the limit, at which the monitor acts. */
        public a_2 C(int heapRatio) {
            this.heapRatio = heapRatio;
            return this;
        }

        public b_2 oS() {
            return new b_2(heapRatio);
        }
    }
}
