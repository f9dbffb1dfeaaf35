/*
 * Runtime-retained annotation for methods carrying a required package, name and request form, plus
 * optional flags and a failure-tip choice that reflection can read.
 */
package com.cydetec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ApiManager {
    String packageName();

    String name();

    FormEm form();

    boolean needCache() default false;

    boolean autoLifeCycle() default true;

    boolean showLoading() default true;

    /**
     * The default is the TipEm constant NULL, not a null reference, so reading this member never
     * returns null.
     */
    TipEm failTips() default TipEm.NULL;

    enum FormEm {
        GET,
        POST,
        JSON
    }

    enum TipEm {
        NULL,
        DIALOG,
        TOAST
    }

}
