/*
 * Runtime-retained type annotation whose package name is required while the API, form and
 * parameters are optional.
 */
package com.cydetec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterClass {
    String packageName();

    String serverApi() default "";

    /**
     * Form is a plain string here, unlike the enum forms elsewhere, so any text compiles.
     */
    String form() default "JSON";

    String[] presenterParams() default{};
}
