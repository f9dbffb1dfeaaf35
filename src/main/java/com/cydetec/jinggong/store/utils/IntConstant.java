/*
 * Holds named int constants for the values two and three.
 */
package com.cydetec.jinggong.store.utils;

/**
 * @des int类型 常量工具类
 */
public class IntConstant {
    public static final int THREE = 3;
    public static final int TWO = 2;
}
