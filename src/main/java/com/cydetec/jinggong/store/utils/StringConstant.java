package com.cydetec.jinggong.store.utils;

/**
 * @des string 常量工具类
 */
public class StringConstant {
    // "."符号
    public static final String POINT = ".";
    // "0"符号
    public static final String ZERO = "0";
}
