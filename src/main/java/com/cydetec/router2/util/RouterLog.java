package com.cydetec.router2.util;

/**
 * 路由日志。路由各类以 RouterLog 调用的日志就是 LogUtil 的日志（i/w/e/d/cost/trace/release_w），故直接沿用它。
 */
public class RouterLog extends LogUtil {
}
