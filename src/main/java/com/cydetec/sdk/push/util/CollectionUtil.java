/*
 * Answers whether a collection, map or array holds nothing, treating null as empty so callers need
 * no separate null check; each isNotEmpty is the plain negation of its isEmpty.
 */
package com.cydetec.sdk.push.util;

import java.util.Collection;
import java.util.Map;

/** Null-safe emptiness checks of the push SDK. */
public final class CollectionUtil {
    /**
     * Private, so the class is used only through its static methods.
     */
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }
}
