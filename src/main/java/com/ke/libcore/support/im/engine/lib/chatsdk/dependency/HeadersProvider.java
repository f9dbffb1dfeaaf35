/*
 * Contract for anything that hands out a map of request headers.
 */
package com.ke.libcore.support.im.engine.lib.chatsdk.dependency;

import java.util.HashMap;

public interface HeadersProvider {
    HashMap getHeaders();
}
