/*
 * Lists the request keys that a method parameter or field is filled from; RUNTIME retention keeps
 * it readable through reflection.
 */
package com.cydetec.router2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由方法参数：value 为参数在路由请求中的名字（可多个，取第一个有值的），desc 为说明。
 * 运行时由 RouteRequestHandle.getMethodParamValues 读取，故保留到运行时。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface Param {
    String[] value();

    String desc() default "";
}
