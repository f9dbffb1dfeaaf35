package com.cydetec.router2;

/**
 * 编译期为目标页面生成的参数注入器（类名为 目标类名$$Router$$ParamInjector），
 * 把 Intent/arguments 中的路由参数写入目标的字段
 */
public interface ParamInjector {
    void inject(Object target);
}
