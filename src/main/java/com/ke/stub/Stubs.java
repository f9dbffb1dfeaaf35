package com.ke.stub;

/**
 * 占位空实现。
 */
public class Stubs {
    public static void doNothing() {
        // no operation
    }

    public static void ignore() {
        // no operation
    }
}
