package com.ke.libcore.core.store.redis.helper;

import com.ke.libcore.core.store.redis.cache.CacheStore;

/**
 * The cache the generated request presenters read and write their responses through.
 */
public class ComRedisHelper {

    /** Null until the application exists. */
    public static CacheStore getComSubject() {
        return CacheStore.getInstance();
    }
}
