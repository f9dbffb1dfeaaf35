/*
 * Marks a page class or static method with its route uris; with CLASS retention the marks are not
 * visible to reflection at runtime.
 */
package com.cydetec.router2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注页面或静态方法的路由 uri；路由表（RouteTableHelper）据此登记
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface Route {
    String[] value();
}
