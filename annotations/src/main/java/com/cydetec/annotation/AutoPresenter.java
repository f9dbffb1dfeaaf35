/*
 * Runtime-retained type annotation holding a package, a name, arrays of server API strings, forms
 * and cache flags, and presenter options, with REFRESH as the default type.
 */
package com.cydetec.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AutoPresenter {
    String packageName();

    String name();

    String[] serverApis();

    FormEm[] form();

    /**
     * Defaults to an empty array, and nothing here makes its length match serverApis or form.
     */
    boolean[] needCache() default {};

    boolean autoLifeCycle() default true;

    boolean isRelatedMain() default false;

    PresenterType presenterType() default PresenterType.REFRESH;

    enum PresenterType {
        REFRESH,
        NET,
    }

    enum FormEm {
        GET,
        POST,
        JSON
    }
}
