/*
 * Keeps one running total shared by all keys; a null key neither increments the total nor reads
 * it, and reading with a null key returns zero.
 */
package com.ke.libcore.support.expose.model;

public class ExposureCounter {
    private int count = 0;

    public ExposureCounter add(ExposureKey key) {
        if (key == null) return this;
        count++;
        return this;
    }

    public int getCount(ExposureKey key) {
        // key只用于判空，计数不区分key
        if (key == null) return 0;
        return count;
    }
}
