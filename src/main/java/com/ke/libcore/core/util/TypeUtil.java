package com.ke.libcore.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the type a generic callback was declared with, e.g. the Foo of a class that implements
 * Callback&lt;Foo&gt; or extends Adapter&lt;Foo&gt;, so a response can be parsed into it.
 */
public class TypeUtil {

    /** The first type argument found on the class's generic interfaces or superclasses, or null. */
    public static Type getInterfaceType(Class<?> clazz) {
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            for (Type t : c.getGenericInterfaces()) {
                if (t instanceof ParameterizedType) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return null;
    }
}
