package com.ke.libcore.support.f;

import com.ke.libcore.support.image.StableGlideUrl;

/**
 * The Glide URL with a stable cache key, under the name the feed cards call; it is a
 * StableGlideUrl.
 */
public class a_2 extends StableGlideUrl {
    public a_2(String url) {
        super(url);
    }
}
