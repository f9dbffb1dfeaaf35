package com.cydetec.sdk.im.util;

import java.util.Collection;

/** Null-safe emptiness check of the IM SDK. */
public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
