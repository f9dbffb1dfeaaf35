package com.cydetec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime-retained method annotation taking a millisecond interval that defaults to the shared
 * 1000 ms constant.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    long DEFAULT_INTERVAL_MILLIS = 1000L;

    long value() default DEFAULT_INTERVAL_MILLIS;
}
