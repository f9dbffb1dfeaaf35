/*
 * Null checks that return their argument or throw NullPointerException, optionally with a message.
 */
package com.cydetec.common.utils.java;

/**
 * java.util.Objects 在低版本系统上不可用时的替代
 */
public final class Objects {

    /**
     * The private constructor leaves only static use.
     */
    private Objects() {
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
