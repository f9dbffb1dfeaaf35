/*
 * Each isNotEmpty overload just negates its isEmpty, so null gives isEmpty true and isNotEmpty
 * false.
 */
package com.ke.libcore.core.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks for lists, maps and arrays; a null container counts as empty.
 */
public class CollectionUtil2 {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        // Checks only the length: an array holding only nulls counts as not empty.
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
